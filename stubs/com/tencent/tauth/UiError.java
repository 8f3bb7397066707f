package com.tencent.tauth;

/** Stand-in for the QQ SDK's error answer. */
public class UiError {
}
