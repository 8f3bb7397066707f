/*
 * Supplies image addresses for the home screen. It holds a fixed array of ten banner addresses and
 * two lists built on first request: twelve "home_one_" and twenty-three "home_six_" addresses.
 * Each loader builds its list once, using a double null check around a lock on the ArrayList class
 * object. The static block runs at class initialisation and reads entries from both lists, so both
 * are built before any other code can use the class.
 */
package com.velmefen.vr.home;

import java.util.ArrayList;

public class ImageUrls {

    public static final String[] bannerUrls = new String[]{
            "http://cdn.example/b_1.jpg",
            "http://cdn.example/b_2.jpg",
            "http://cdn.example/b_3.jpg",
            "http://cdn.example/b_4.jpg",
            "http://cdn.example/b_5.jpg",
            "http://cdn.example/b_6.jpg",
            "http://cdn.example/b_7.jpg",
            "http://cdn.example/b_8.jpg",
            "http://cdn.example/b_9.jpg",
            "http://cdn.example/b_10.jpg",
    };

    /**
     * Both lists stay null until their loader first runs. The static block below triggers both
     * loaders during class initialisation.
     */
    private static ArrayList<String> homeOneUrls;
    private static ArrayList<String> homeSixUrls;

    private static ArrayList<String> loadHomeOneUrls() {
        if (homeOneUrls == null) {
            // The second null test inside the lock stops a thread that waited on the lock from
            // rebuilding a list that another thread has just filled.
            synchronized (ArrayList.class) {
                if (homeOneUrls == null) {
                    homeOneUrls = new ArrayList<>();
                    // i runs from 1 to 12, so the list holds 12 entries: index 0 is home_one_1.png
                    // and index 11 is home_one_12.png.
                    for (int i = 1; i < 13; i++) {
                        homeOneUrls.add("http://cdn.example/" + "home_one_" + i + ".png");
                    }
                }
            }
        }
        return homeOneUrls;
    }

    private static ArrayList<String> loadHomeSixUrls() {
        if (homeSixUrls == null) {
            synchronized (ArrayList.class) {
                if (homeSixUrls == null) {
                    homeSixUrls = new ArrayList<>();
                    // i runs from 1 to 23, so the list holds 23 entries: index 0 is home_six_1.png
                    // and index 22 is home_six_23.png.
                    for (int i = 1; i < 24; i++) {
                        homeSixUrls.add("http://cdn.example/" + "home_six_" + i + ".png");
                    }
                }
            }
        }
        return homeSixUrls;
    }

    // 类加载时预先生成首页图片地址列表
    static {
        // The first call builds the list. Later calls return the same instance, and indices 0 to
        // 11 cover all 12 entries.
        String a_1_qu_1 = ImageUrls.loadHomeOneUrls().get(0);
        String a_1_qu_2 = ImageUrls.loadHomeOneUrls().get(1);
        String b_1_qu_1 = ImageUrls.loadHomeOneUrls().get(2);
        String b_1_qu_2 = ImageUrls.loadHomeOneUrls().get(3);
        String c_1_qu_1 = ImageUrls.loadHomeOneUrls().get(4);
        String c_2_qu_1 = ImageUrls.loadHomeOneUrls().get(5);
        String d_1_qu_1 = ImageUrls.loadHomeOneUrls().get(6);
        String d_2_qu_1 = ImageUrls.loadHomeOneUrls().get(7);
        String e_1_qu_1 = ImageUrls.loadHomeOneUrls().get(8);
        String e_1_qu_2 = ImageUrls.loadHomeOneUrls().get(9);
        String f_1_qu_1 = ImageUrls.loadHomeOneUrls().get(10);
        String f_1_qu_2 = ImageUrls.loadHomeOneUrls().get(11);

        // This first call builds the second list. The reads below step through indices 0 to 22.
        String g_1_qu_1 = ImageUrls.loadHomeSixUrls().get(0);
        String g_1_qu_2 = ImageUrls.loadHomeSixUrls().get(1);
        String g_2_qu_1 = ImageUrls.loadHomeSixUrls().get(2);
        String g_2_qu_2 = ImageUrls.loadHomeSixUrls().get(3);
        String g_3_qu_1 = ImageUrls.loadHomeSixUrls().get(4);
        String g_3_qu_2 = ImageUrls.loadHomeSixUrls().get(5);
        String g_4_qu_1 = ImageUrls.loadHomeSixUrls().get(6);
        String g_4_qu_2 = ImageUrls.loadHomeSixUrls().get(7);
        String g_5_qu_1 = ImageUrls.loadHomeSixUrls().get(8);
        String g_5_qu_2 = ImageUrls.loadHomeSixUrls().get(9);
        String g_6_qu_1 = ImageUrls.loadHomeSixUrls().get(10);
        String g_6_qu_2 = ImageUrls.loadHomeSixUrls().get(11);

        String h_1_qu_1 = ImageUrls.loadHomeSixUrls().get(12);
        String h_1_qu_2 = ImageUrls.loadHomeSixUrls().get(13);
        String h_2_qu_1 = ImageUrls.loadHomeSixUrls().get(14);
        String h_2_qu_2 = ImageUrls.loadHomeSixUrls().get(15);
        String h_3_qu_1 = ImageUrls.loadHomeSixUrls().get(16);
        String h_3_qu_2 = ImageUrls.loadHomeSixUrls().get(17);
        String h_4_qu_1 = ImageUrls.loadHomeSixUrls().get(18);
        String h_4_qu_2 = ImageUrls.loadHomeSixUrls().get(19);
        String h_5_qu_1 = ImageUrls.loadHomeSixUrls().get(20);
        String h_5_qu_2 = ImageUrls.loadHomeSixUrls().get(21);
        // Index 22 is the last of the 23 entries. Reading index 23 here would throw
        // IndexOutOfBoundsException and make class initialisation fail.
        String h_6_qu_1 = ImageUrls.loadHomeSixUrls().get(22);
    }
}
