package com.quavinix.proguitartuner.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

public final class RegionUtil {

    /**
     * Guesses from the SIM country, the network country and the time zone
     * whether the device is in the European region; assumes so when unsure.
     *
     * @param context Activity used to reach the telephony service
     * @return true if the device is taken to be in the European region
     */
	public static boolean isEuropeanRegion(Activity context) {

        boolean european = true;

        try {

            TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tmgr.getSimCountryIso();

            if (simCountry != null) {

                if (simCountry.length() == 2) {

                    european = CountryCodes.isEuropean(simCountry.toUpperCase());

                } else {
                    european = false;
                }

            } else {
                // proceed on false
                european = false;
            }

        } catch (Exception e) {}

        String countryOrZone = null;
        if (!european) {

            try {

                TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if ((tel.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) && (tel.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)) {

                    String networkCountry = tel.getNetworkCountryIso();

                    if (networkCountry != null) {

                        if (networkCountry.length() == 2) {

                            countryOrZone = networkCountry.toUpperCase();
                            european = CountryCodes.isEuropean(countryOrZone);

                        }
                    }
                }

            } catch (Exception e) {
                european = true;
            }
        }

        if (!european) {

            try {
                countryOrZone = TimeZone.getDefault().getID();
                countryOrZone = countryOrZone.toLowerCase();

                if (countryOrZone.length() < 10) {

                    // Time zone id too short to judge, assume the region
                    european = true;

                } else if (countryOrZone.contains("euro")) {

                    european = true;
                }

            } catch (Exception e) {
                european = true;
            }
        }

        return european;
    }
}
