package com.calvatec.mastermind.eartraining.Utils;

/**
 * This class holds the banner and interstitial ad ids. Setting the boolean "isTesting" to true activates the test ads.
 */
public class Ads {
        public static boolean isTesting = false; // If this variable is true, test ads are active.
        public static String BANNER_ID;
        public static String INTERSITIAL_ID;

        /**
         * BANNER_ID and INTERSITIAL_ID stay null until this runs, and isTesting is read only here,
         * so change it before calling setup.
         */
        public static void setup()
        {
                if(isTesting)
                {
                        BANNER_ID="ca-app-pub-3940256099942544/6300978111";
                        INTERSITIAL_ID="ca-app-pub-3940256099942544/1033173712";
                }

                else
                {
                        BANNER_ID="ca-app-pub-0000000000000000/0000000000";
                        INTERSITIAL_ID="ca-app-pub-0000000000000000/1111111111";
                }
        }

}
