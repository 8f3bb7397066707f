package wendu.dsbridge;

/** Stand-in for DSBridge's completion handler: hands a native method's answer back to the page. */
public interface CompletionHandler<T> {
    /**
     * DSBridge's handler also declares complete() and setProgressData, which this stub leaves out.
     */
    void complete(T retValue);
}
