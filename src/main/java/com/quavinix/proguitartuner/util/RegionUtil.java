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

        boolean _flag = true;

        try {

            TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String tpref = tmgr.getSimCountryIso();

            if (tpref != null) {

                if (tpref.length() == 2) {

                    String upref = tpref.toUpperCase();
                    _flag = CountryCodes.isEuropean(upref);

                } else {
                    _flag = false;
                }

            } else {
                // proceed on false
                _flag = false;
            }

        } catch (Exception e) {}

        String upref = null;
        if (!_flag) {

            try {

                TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if ((tel.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) && (tel.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)) {

                    String networkCountry = tel.getNetworkCountryIso();

                    if (networkCountry != null) {

                        if (networkCountry.length() == 2) {

                            upref = networkCountry.toUpperCase();
                            _flag = CountryCodes.isEuropean(upref);

                        }
                    }
                }

            } catch (Exception e) {
                _flag = true;
            }
        }

        if (!_flag) {

            try {
                upref = TimeZone.getDefault().getID();
                upref = upref.toLowerCase();

                if (upref.length() < 10) {

                    // Time zone id too short to judge, assume the region
                    _flag = true;

                } else if (upref.contains("euro")) {

                    _flag = true;
                }

            } catch (Exception e) {
                _flag = true;
            }
        }

        return _flag;
    }
}
