/*
 * Keeps the SDK's persistent state in Android SharedPreferences, split over four files named by
 * the static fields below: a main file for identifiers, one-way flags, counters, ad statistics and
 * JSON lists; a frequency file whose counters clearOnNewDay wipes once per local date; a rule file
 * holding two condition strings; and a file for the young-mode values. Every method is static,
 * opens its file by name, and either reads a key with a default or writes through an Editor
 * committed synchronously on the calling thread. Values tied to the day compare a stored
 * yyyy-MM-dd string, formatted in the device's default time zone, with today's string. Most
 * methods write nothing or return a default when given a null context; methods without that check
 * throw NullPointerException, except the three save methods, which catch it.
 */
package com.obnorex.merge.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obnorex.merge.model.AdPositionOperate;
import com.obnorex.merge.model.AdSourceOperate;
import com.obnorex.merge.model.RecommendLog;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.manager.AdManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import device.identifier.oaid.helper.OaidHelper;

/**
 * Final with a private constructor; every accessor is static, so callers use the class name
 * directly and the singleton below holds no data of its own.
 */
public final class AdPrefs
{
    /**
     * Set lazily by getInstance; the object has no instance fields, so every value this class
     * manages lives in the preference files, not in memory.
     */
    public static AdPrefs instance = null;
    /**
     * Name of the main preference file. The field is public and not final, so reassigning it makes
     * every later call read and write a different file, while values already saved stay behind in
     * the old one.
     */
    public static String prefsFileName = "adListInfoData";
    /**
     * Name of the frequency file: incrementFreqLimit and incrementFreqLimitAlt count into it, and
     * clearOnNewDay empties it, counters and stored date alike, on the first call of each new
     * local date.
     */
    public static String freqPrefsName = "sdk_freq_data_limit";
    /**
     * Name of the rule file holding the two condition strings; it is separate from the main file,
     * so clearing the frequency file or the main file leaves these strings untouched.
     */
    public static String reyunRulePrefsName = "sdk_rey_rule";
    /**
     * Name of the young-mode file, which holds the daily prompt date, the real name, the
     * certification value, the ID card number and the password.
     */
    public static String youngModelPrefsName = "young_model_ue";

    /**
     * Private so that no instance other than the one from getInstance can be created.
     */
    private AdPrefs()
    {
    }

    /**
     * Synchronized on the class so two threads calling at once cannot both see null and build
     * separate instances; after the first call the same object is returned every time.
     */
    public synchronized static AdPrefs getInstance()
    {
        if (instance == null)
        {
            instance = new AdPrefs();
        }
        return instance;
    }

    /**
     * Saves the generated UUID in the main file; commit blocks until the write is persisted and
     * its boolean result is ignored here, so a failed write goes unreported. A null context writes
     * nothing.
     */
    public static void setGeneUuid(Context context, String uuid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("gene_UUID", uuid);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context, the empty string when no UUID has been saved, and the
     * stored value otherwise, so callers must handle both null and empty.
     */
    public static String getGeneUuid(Context context)
    {
        String geneUuid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            geneUuid = prefs.getString("gene_UUID", "");
        }
        return geneUuid;
    }

    /**
     * Prefers the OAID cached in the main file and goes to OaidHelper only on a miss, so the
     * helper runs once per install when it succeeds.
     */
    public static String getOaid(Context context)
    {
        String oaid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            // A null context leaves oaid null, which TextUtils.isEmpty treats like an empty
            // string, so that case also falls through to the helper lookup.
            oaid = prefs.getString("gene_OAID", "");
        }
        if (TextUtils.isEmpty(oaid))
        {
            LogInfo.info("oaid as:");
            // Called with the same context, which may be null on this path; whatever it returns,
            // empty included, is what gets cached just below.
            oaid = OaidHelper.getOaid(context);
            LogInfo.info("oaid ae:" + oaid);
            if (context != null)
            {
                // The helper's result is cached before the default is applied, so an empty result
                // is stored as empty (and a null one, under SharedPreferences rules, removes the
                // key), which makes the next call try the helper again.
                Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
                editor.putString("gene_OAID", oaid);
                editor.commit();
            }
            //获取不到时使用默认值
            if (TextUtils.isEmpty(oaid))
            {
                // This default is only returned, never stored, so the cache never holds it and a
                // later call can still pick up a real value from the helper.
                oaid = "123456789";
            }
        }
        return oaid;
    }

    /**
     * Stores an integer status in the main file; getUserStatus reads 0 until a status has been
     * saved.
     */
    public static void setUserStatus(Context context, int status)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("user_status", status);
            editor.commit();
        }
    }

    /**
     * Returns 0 both for a null context and for a status never saved, so a result of 0 cannot tell
     * those two apart.
     */
    public static int getUserStatus(Context context)
    {
        int userStatus = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            userStatus = prefs.getInt("user_status", 0);
        }
        return userStatus;
    }

    /**
     * Sets a one-way flag in the main file; no method in this class writes it back to false, so
     * once marked it stays true until the app's data is cleared.
     */
    public static void markKsEvent0(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("ks_event0", true);
            editor.commit();
        }
    }

    /**
     * False for a null context or when markKsEvent0 has never run; true from the first successful
     * mark onward.
     */
    public static boolean isKsEvent0(Context context)
    {
        boolean ksEvent0 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            ksEvent0 = prefs.getBoolean("ks_event0", false);
        }
        return ksEvent0;
    }

    /**
     * Same one-way flag as markKsEvent0 under its own key, read back by isKsEvent143.
     */
    public static void markKsEvent143(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("ks_event143", true);
            editor.commit();
        }
    }

    /**
     * False until markKsEvent143 has committed, and for a null context.
     */
    public static boolean isKsEvent143(Context context)
    {
        boolean ksEvent143 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            ksEvent143 = prefs.getBoolean("ks_event143", false);
        }
        return ksEvent143;
    }

    /**
     * Same one-way flag pattern under its own key, read back by isKsEvent6.
     */
    public static void markKsEvent6(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("ks_event6", true);
            editor.commit();
        }
    }

    /**
     * False until markKsEvent6 has committed, and for a null context.
     */
    public static boolean isKsEvent6(Context context)
    {
        boolean ksEvent6 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            ksEvent6 = prefs.getBoolean("ks_event6", false);
        }
        return ksEvent6;
    }

    /**
     * Same one-way flag pattern under its own key, read back by isKsEvent7.
     */
    public static void markKsEvent7(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("ks_event7", true);
            editor.commit();
        }
    }

    /**
     * False until markKsEvent7 has committed, and for a null context.
     */
    public static boolean isKsEvent7(Context context)
    {
        boolean ksEvent7 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            ksEvent7 = prefs.getBoolean("ks_event7", false);
        }
        return ksEvent7;
    }

    /**
     * Same one-way flag pattern under its own key, read back by isKsEvent1.
     */
    public static void markKsEvent1(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("ks_event1", true);
            editor.commit();
        }
    }

    /**
     * False until markKsEvent1 has committed, and for a null context.
     */
    public static boolean isKsEvent1(Context context)
    {
        boolean ksEvent1 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            ksEvent1 = prefs.getBoolean("ks_event1", false);
        }
        return ksEvent1;
    }

    /**
     * Answers true at most once per local date: the first call on a date records that date and
     * returns true, and any later call on the same date returns false. Calling it consumes the
     * answer, so a second caller on the same day sees false. A null context returns true without
     * recording anything.
     */
    public static boolean isNewDayPromptYoungModel(Context context)
    {
        boolean isNewDay = true;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            String newDayPromptYoungModel = prefs.getString("new_day_prompt_young_model", "");
            Date nowDate = new Date();
            // Formats today in the device's default time zone, so changing the zone can make the
            // same moment count as a new day or as the old one.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            Editor editor = prefs.edit();
            // An empty stored value never equals a formatted date, so the first call on a fresh
            // install always takes this branch.
            if (!newDayPromptYoungModel.equals(nowDateString))
            {
                editor.putString("new_day_prompt_young_model", nowDateString);
                isNewDay = true;
            }
            else
            {
                isNewDay = false;
            }
            // Commits on both branches, but only the new-date branch has a pending change.
            editor.commit();
        }
        return isNewDay;
    }

    /**
     * Stores the given real name in the young-mode file; a null context writes nothing.
     */
    public static void setYoungModelRealName(Context context, String realName)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE).edit();
            editor.putString("young_model_real_name", realName);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when no name has been stored.
     */
    public static String getYoungModelRealName(Context context)
    {
        String realName = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            realName = prefs.getString("young_model_real_name", "");
        }
        return realName;
    }

    /**
     * Stores the certification state as an int in the young-mode file.
     */
    public static void setYoungModelRealnameCertification(Context context, int realnameCertification)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE).edit();
            editor.putInt("young_model_realname_certification", realnameCertification);
            editor.commit();
        }
    }

    public static int getYoungModelRealnameCertification(Context context)
    {
        int realnameCertification = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            // Two different fallbacks: a null context keeps the initial 0, while a missing key
            // gives -1 from this default, so "never stored" shows as -1 only when a context was
            // passed.
            realnameCertification = prefs.getInt("young_model_realname_certification", -1);
        }
        return realnameCertification;
    }

    /**
     * Stores the ID card number string as given in the young-mode file.
     */
    public static void setYoungModelIdCardNo(Context context, String idCardNo)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE).edit();
            editor.putString("young_model_idCardNo", idCardNo);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when nothing has been stored.
     */
    public static String getYoungModelIdCardNo(Context context)
    {
        String idCardNo = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            idCardNo = prefs.getString("young_model_idCardNo", "");
        }
        return idCardNo;
    }

    /**
     * Stores the password string as given in the young-mode file; there is no null check, so a
     * null context throws NullPointerException here.
     */
    public static void setYoungModelPassword(Context context, String password)
    {
        Editor editor = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString("young_model_password", password);
        editor.commit();
    }

    /**
     * Returns null for a null context and the empty string when no password has been stored.
     */
    public static String getYoungModelPassword(Context context)
    {
        String mPassword = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(youngModelPrefsName, Context.MODE_PRIVATE);
            mPassword = prefs.getString("young_model_password", "");
        }
        return mPassword;
    }

    /**
     * Stores the caller's date string as given; nothing here checks its format or compares it with
     * today.
     */
    public static void setCurrentDate(Context context, String currentDate)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("current_date", currentDate);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getCurrentDate(Context context)
    {
        String mCurrentDate = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            mCurrentDate = prefs.getString("current_date", "");
        }
        return mCurrentDate;
    }

    /**
     * Stores the caller's date string as given, overwriting any earlier one.
     */
    public static void setFirstShowAdDate(Context context, String showAdDate)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("first_showad_date", showAdDate);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getFirstShowAdDate(Context context)
    {
        String firstShowAdDate = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            firstShowAdDate = prefs.getString("first_showad_date", "");
        }
        return firstShowAdDate;
    }

    /**
     * Sets a one-way true flag in the main file; nothing in this class sets it back to false.
     */
    public static void markBuyActive(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("buy_active", true);
            editor.commit();
        }
    }

    /**
     * Stores the given user id string under its key in the main file; null context writes nothing.
     */
    public static void setMasterWeixinUserid(Context context, String masterWeixinUserid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("master_weixin_userid", masterWeixinUserid);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getMasterWeixinUserid(Context context)
    {
        String masterWeixinUserid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            masterWeixinUserid = prefs.getString("master_weixin_userid", "");
        }
        return masterWeixinUserid;
    }

    /**
     * Stores the given notification URL string without checking its form.
     */
    public static void setPayNotifyUrl(Context context, String payNotifyUrl)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("pay_notify_url", payNotifyUrl);
            editor.commit();
        }
    }

    /**
     * Stores the given channel user id in the main file, replacing any earlier value.
     */
    public static void setChannelUserid(Context context, String channelUserid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("channel_userid", channelUserid);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getChannelUserid(Context context)
    {
        String channelUserid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            channelUserid = prefs.getString("channel_userid", "");
        }
        return channelUserid;
    }

    /**
     * Stores the given user id string under its key in the main file.
     */
    public static void setWechatUserid(Context context, String wechatUserid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("wechat_userid", wechatUserid);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getWechatUserid(Context context)
    {
        String wechatUserid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            wechatUserid = prefs.getString("wechat_userid", "");
        }
        return wechatUserid;
    }

    /**
     * Stores the given user id string under its own key, separate from the one written by
     * setWechatUserid.
     */
    public static void setWeixinUserid(Context context, String weixinUserid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("weixin_userid", weixinUserid);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getWeixinUserid(Context context)
    {
        String weixinUserid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            weixinUserid = prefs.getString("weixin_userid", "");
        }
        return weixinUserid;
    }

    /**
     * Stores the given open id string under its key in the main file.
     */
    public static void setWeixinOpenid(Context context, String weixinOpenid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("weixin_openid", weixinOpenid);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getWeixinOpenid(Context context)
    {
        String weixinOpenid = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            weixinOpenid = prefs.getString("weixin_openid", "");
        }
        return weixinOpenid;
    }

    /**
     * Stores the given nickname string as is in the main file.
     */
    public static void setWeixinNickname(Context context, String weixinNickname)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("weixin_nickname", weixinNickname);
            editor.commit();
        }
    }

    /**
     * Stores the given avatar URL string as is in the main file.
     */
    public static void setWeixinHeadurl(Context context, String weixinHeadurl)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("weixin_headurl", weixinHeadurl);
            editor.commit();
        }
    }

    /**
     * Stores the given user id string under its key in the main file.
     */
    public static void setAlipayUserid(Context context, String alipayUserid)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("alipay_userid", alipayUserid);
            editor.commit();
        }
    }

    /**
     *
     * 获取设备aaid
     *
     * @param context
     * @return
     */
    public static String getDeviceAaid(Context context)
    {
        // No null check, so a null context throws NullPointerException; the empty string comes
        // back when the key has never been written.
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        return prefs.getString("device_aaid", "");
    }

    /**
     * Adds one to the stored click count, treating a missing key as 0, so the first call stores 1
     * and the tenth stores 10.
     */
    public static void incrementAdsClickValue(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int adsClickValue = prefs.getInt("adsClick_value", 0) + 1;
            Editor editor = prefs.edit();
            editor.putInt("adsClick_value", adsClickValue);
            editor.commit();
        }
    }

    /**
     * Returns 0 for a null context or before the first increment.
     */
    public static int getAdsClickValue(Context context)
    {
        int adsClickValue = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            adsClickValue = prefs.getInt("adsClick_value", 0);
        }
        return adsClickValue;
    }

    /**
     * Adds value to a running float total, starting from 0 when absent; a negative value lowers
     * the total. Example: a stored 1.5 plus 0.25 saves 1.75.
     */
    public static void addTxamountValue(Context context, float value)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            float txamountValue = prefs.getFloat("txamount_value", 0) + value;
            Editor editor = prefs.edit();
            editor.putFloat("txamount_value", txamountValue);
            editor.commit();
        }
    }

    /**
     * Returns the accumulated float total, 0 for a null context or before any addition.
     */
    public static float getTxamountValue(Context context)
    {
        float txamountValue = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            txamountValue = prefs.getFloat("txamount_value", 0);
        }
        return txamountValue;
    }

    /**
     * Adds value to the stored int total, starting from 0; example: 120 stored plus 30 saves 150.
     * Java int arithmetic wraps past Integer.MAX_VALUE to a negative total.
     */
    public static void addGameTime(Context context, int value)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int gameTimeValue = prefs.getInt("gameTime_value", 0) + value;
            Editor editor = prefs.edit();
            editor.putInt("gameTime_value", gameTimeValue);
            editor.commit();
        }
    }

    /**
     * Returns the accumulated total, 0 for a null context or before any addition.
     */
    public static int getGameTimeValue(Context context)
    {
        int gameTimeValue = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            gameTimeValue = prefs.getInt("gameTime_value", 0);
        }
        return gameTimeValue;
    }

    /**
     * Adds one per call with no date check of its own, so two calls on the same day count as two.
     */
    public static void incrementActiveDays(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int activeDaysValue = prefs.getInt("activeDays_value", 0) + 1;
            Editor editor = prefs.edit();
            editor.putInt("activeDays_value", activeDaysValue);
            editor.commit();
        }
    }

    /**
     * Returns the stored count, 0 for a null context or before any increment.
     */
    public static int getActiveDaysValue(Context context)
    {
        int activeDaysValue = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            activeDaysValue = prefs.getInt("activeDays_value", 0);
        }
        return activeDaysValue;
    }

    /**
     * Reads the stored int, 0 when absent or for a null context.
     */
    public static int getHbAmountValue(Context context)
    {
        int hbAmountValue = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            hbAmountValue = prefs.getInt("hbAmount_value", 0);
        }
        return hbAmountValue;
    }

    /**
     * Adds one to the stored count, treating a missing key as 0.
     */
    public static void incrementTxcountTimes(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int txcountTimes = prefs.getInt("txcount_times", 0) + 1;
            Editor editor = prefs.edit();
            editor.putInt("txcount_times", txcountTimes);
            editor.commit();
        }
    }

    /**
     * Returns the stored count, 0 for a null context or before any increment.
     */
    public static int getTxcountTimes(Context context)
    {
        int txcountTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            txcountTimes = prefs.getInt("txcount_times", 0);
        }
        return txcountTimes;
    }

    /**
     * Per-day counter: the first call on a new local date restarts the count at 1 and stores that
     * date, and later calls on the same date add one. Example: stored date is yesterday with count
     * 7, so this call saves 1; a second call today saves 2.
     */
    public static void incrementSkeya(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int skeyaValue = prefs.getInt("skeya", 0);
            String skeyaDateTime = prefs.getString("skeya_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            Editor editor = prefs.edit();
            // A missing date reads as the empty string, which never matches today, so a first-ever
            // call also starts at 1.
            if (!skeyaDateTime.equals(nowDateString))
            {
                editor.putString("skeya_datetime", nowDateString);
                skeyaValue = 1;
            }
            else
            {
                skeyaValue++;
            }
            // The count is written on both branches and the date only when it changed; the single
            // commit below applies both together.
            editor.putInt("skeya", skeyaValue);
            editor.commit();
        }
    }

    /**
     * Same daily-reset counter as incrementSkeya, using its own count and date keys.
     */
    public static void incrementSkeyb(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int skeybValue = prefs.getInt("skeyb", 0);
            String skeybDateTime = prefs.getString("skeyb_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            Editor editor = prefs.edit();
            if (!skeybDateTime.equals(nowDateString))
            {
                editor.putString("skeyb_datetime", nowDateString);
                skeybValue = 1;
            }
            else
            {
                skeybValue++;
            }
            editor.putInt("skeyb", skeybValue);
            editor.commit();
        }
    }

    /**
     * Same daily-reset counter as incrementSkeya, using its own count and date keys.
     */
    public static void incrementSkeyc(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int skeycValue = prefs.getInt("skeyc", 0);
            String skeycDateTime = prefs.getString("skeyc_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            Editor editor = prefs.edit();
            if (!skeycDateTime.equals(nowDateString))
            {
                editor.putString("skeyc_datetime", nowDateString);
                skeycValue = 1;
            }
            else
            {
                skeycValue++;
            }
            editor.putInt("skeyc", skeycValue);
            editor.commit();
        }
    }

    /**
     * No null check, so a null context throws NullPointerException.
     */
    public static void setTestFlag(Context context, String testFlag)
    {
        Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putString("test_flag", testFlag);
        editor.commit();
    }

    /**
     * Stores the given long under its key in the main file, replacing any earlier value.
     */
    public static void setLastCacheAdStartTime(final Context context, final long lastCacheAdStartTime)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putLong("last_cache_ad_start_time", lastCacheAdStartTime);
            editor.commit();
        }
    }

    public static long getLastCacheAdStartTime(final Context context)
    {
        // A null context returns this initial 1, but a context with no stored time returns 0 from
        // the default below, so the two cases give different answers.
        long lastCacheAdStartTime = 1;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            lastCacheAdStartTime = prefs.getLong("last_cache_ad_start_time", 0);
        }
        return lastCacheAdStartTime;
    }

    /**
     * Stores the given int as is, replacing any earlier count.
     */
    public static void setCacheAdTimes(final Context context, final int cacheadTimes)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("cache_ad_times", cacheadTimes);
            editor.commit();
        }
    }

    public static int getCacheAdTimes(final Context context)
    {
        // A null context returns this initial 1, while a context with nothing stored returns 0.
        int cacheadTimes = 1;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            cacheadTimes = prefs.getInt("cache_ad_times", 0);
        }
        return cacheadTimes;
    }

    /**
     * Writes to the rule file, not the main file, so this string lives apart from the counters and
     * flags.
     */
    public static void setReyunCondition(final Context context, final String condition)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE).edit();
            editor.putString("reyun_condition", condition);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when no condition has been stored.
     */
    public static String getReyunCondition(final Context context)
    {
        String mCondition = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE);
            mCondition = prefs.getString("reyun_condition", "");
        }
        return mCondition;
    }

    /**
     * Stores the second condition string in the same rule file under its own key.
     */
    public static void setKuaishouCondition(final Context context, final String condition)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE).edit();
            editor.putString("kuaishou_condition", condition);
            editor.commit();
        }
    }

    /**
     * Returns null for a null context and the empty string when unset.
     */
    public static String getKuaishouCondition(final Context context)
    {
        String mCondition = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE);
            mCondition = prefs.getString("kuaishou_condition", "");
        }
        return mCondition;
    }

    /**
     * Write-once: the timestamp is stored only while the stored value is 0, so the first non-zero
     * value sticks and later calls leave it as is.
     */
    public static void setNewUserFirstTimestampIfUnset(final Context context, final long newUserFirstTimestamp)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            long storedTimestamp = prefs.getLong("new_user_first_timestamp", 0);
            // 0 means unset, so passing 0 writes 0 and leaves the slot open for the next call to
            // fill.
            if (storedTimestamp == 0)
            {
                Editor editor = prefs.edit();
                editor.putLong("new_user_first_timestamp", newUserFirstTimestamp);
                editor.commit();
            }
        }
    }

    /**
     * Returns 0 both when no timestamp has been set and for a null context.
     */
    public static long getNewUserFirstTimestamp(final Context context)
    {
        long newUserFirstTimestamp = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            newUserFirstTimestamp = prefs.getLong("new_user_first_timestamp", 0);
        }
        return newUserFirstTimestamp;
    }

    /**
     * 得到今天的奖励视频广告曝光次数
     *
     * @param context
     * @return
     */
    public static int getRewardVideoTimesToday(Context context)
    {
        // Returns the stored count only when its stored date equals today; on any other date it
        // returns 0 but leaves the old count and date in the file, so reading alone never resets
        // the counter.
        int rewardVideoTimesToday = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            String currentDate = prefs.getString("reward_video_times_today_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            // An empty or earlier stored date fails this match, giving 0.
            if (currentDate.equals(nowDateString))
            {
                rewardVideoTimesToday = prefs.getInt("reward_video_times_today", 0);
            }
        }
        return rewardVideoTimesToday;
    }

    /**
     * 得到当前4小时区间内的奖励视频广告曝光次数，进入新区间时清零
     *
     * @param context
     * @return
     */
    public static int getRewardVideoTimesSplit4Hour(Context context)
    {
        // Slots start at the hours stored below, and this method also resets the stored count to 0
        // whenever the current call falls outside the stored slot or on a new date.
        int rewardVideoTimesSplit4Hour = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            rewardVideoTimesSplit4Hour = prefs.getInt("reward_video_times_split_4hour", 0);
            // Start hour of the stored slot, 0 when absent; once written by this method it is
            // always 0, 4, 8, 12, 16 or 20.
            int rewardVideoTimesSplitDatetime = prefs.getInt("reward_video_times_split_4hour_datetime", 0);
            String current4HourDatetime = prefs.getString("new_day_4hour_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            Editor editor = prefs.edit();
            // Starts true and becomes false only when the call is still inside the stored slot on
            // the stored date; every other path resets the count.
            boolean splitDateTime = true;
            // On a new local date the stored slot start is treated as 0 and a new slot always
            // begins, so the count is reset and the date committed.
            if (!current4HourDatetime.equals(nowDateString))
            {
                editor.putString("new_day_4hour_datetime", nowDateString);
                rewardVideoTimesSplitDatetime = 0;
            }

            Calendar c = Calendar.getInstance();
            // Hour from 0 to 23 in the default time zone, the same zone used for the date string
            // above.
            int currentHour = c.get(Calendar.HOUR_OF_DAY);
            // The hour can be below the stored start only if the clock moved backwards within the
            // same date; that case stores 0 as the slot start and resets.
            if (currentHour >= rewardVideoTimesSplitDatetime)
            {
                // Inside the slot: with stored start 8, hours 8 to 11 keep the count and hour 12
                // does not. The date test forces a reset on a new date even when the hour gap is
                // small.
                if (currentHour - rewardVideoTimesSplitDatetime < 4 && current4HourDatetime.equals(nowDateString))
                {
                    splitDateTime = false;
                }
                else
                {
                    // Rounds the hour down to its slot start: hour 14 gives 14 - 2 = 12, and hour
                    // 3 gives 3 - 3 = 0.
                    editor.putInt("reward_video_times_split_4hour_datetime", currentHour - currentHour % 4);
                }
            }
            else
            {
                editor.putInt("reward_video_times_split_4hour_datetime", 0);
            }

            // Nothing is committed while the slot is unchanged, so a read inside the slot leaves
            // the file as it was.
            if (splitDateTime)
            {
                rewardVideoTimesSplit4Hour = 0;
                editor.putInt("reward_video_times_split_4hour", 0);
                // This one commit also carries the date and slot-start writes queued above;
                // without it those edits would be dropped.
                editor.commit();
            }
        }
        return rewardVideoTimesSplit4Hour;
    }

    /**
     * No null check, so a null context throws NullPointerException.
     */
    public static void setAdDataSource(Context context, String dataSource)
    {
        Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
        editor.putString("AdDataSource", dataSource);
        editor.commit();
    }

    /**
     * Returns the empty string when no source has been stored; a null context throws
     * NullPointerException.
     */
    public static String getAdDataSource(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        return prefs.getString("AdDataSource", "");
    }

    /**
     * Writes 0, which getFirstActive then returns instead of its default 1; nothing in this class
     * sets it back to 1.
     */
    public static void resetFirstActive(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("first_active", 0);
            editor.commit();
        }
    }

    public static int getFirstActive(Context context)
    {
        // Both a null context and a missing key give 1, so the result stays 1 until
        // resetFirstActive has run.
        int result = 1;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            result = prefs.getInt("first_active", 1);
        }
        return result;
    }

    /**
     * Stores the given boolean, so unlike the mark methods this flag can be set back to false.
     */
    public static void setKey12Active(Context context, boolean isKey12Active)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("key12_active", isKey12Active);
            editor.commit();
        }
    }

    /**
     * False for a null context or when never set.
     */
    public static boolean isKey12Active(Context context)
    {
        boolean result = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            result = prefs.getBoolean("key12_active", false);
        }
        return result;
    }

    /**
     * Stores the given int as is in the main file.
     */
    public static void setKey13Active(Context context, int isKey13Active)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("key13_active", isKey13Active);
            editor.commit();
        }
    }

    /**
     * Stores the given int under its own key, separate from setKey13Active's.
     */
    public static void setKey13ActiveSelf(Context context, int isKey13ActiveSelf)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("key13_active_self", isKey13ActiveSelf);
            editor.commit();
        }
    }

    /**
     * Returns 0 when unset or for a null context.
     */
    public static int getKey14Ipu(Context context)
    {
        int result = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            result = prefs.getInt("key14_ipu", 0);
        }
        return result;
    }

    /**
     * Returns 0 when unset or for a null context.
     */
    public static int getKey14IpuKuaishou(Context context)
    {
        int result = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            result = prefs.getInt("key14_ipu_kuaishou", 0);
        }
        return result;
    }

    /**
     * 保存推荐日志
     *
     * @param context
     * @param recommendLogs
     */
    public static void saveRecommendLogs(Context context, ArrayList<RecommendLog> recommendLogs)
    {
        // Serialises each log with its toJson and stores the whole list as one JSON array string,
        // replacing the previous list. Any Throwable, such as from a null list, a null element or
        // a null context, is caught and printed and nothing is written. An empty list stores "[]",
        // which getRecommendLogs reads back as null.
        try
        {
            JSONArray array = new JSONArray();
            for (int i = 0; i < recommendLogs.size(); i++)
            {
                array.put(recommendLogs.get(i).toJson());
            }
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("RecommendLogs", array.toString());
            // Written only after every element has been serialised, so a failure partway leaves
            // the earlier stored list intact.
            editor.commit();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public static ArrayList<RecommendLog> getRecommendLogs(Context context)
    {
        ArrayList<RecommendLog> recommendLogs = null;
        // This read is outside the try, so a null context throws NullPointerException instead of
        // returning null.
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        String recommendLogsString = prefs.getString("RecommendLogs", "");

        try
        {
            // Returns null, not an empty list, when nothing is stored, when the stored array is
            // empty, or when parsing fails before the list is created; callers must check for
            // null.
            if (recommendLogsString.length() > 0)
            {
                JSONArray array = new JSONArray(recommendLogsString);
                if (array.length() > 0)
                {
                    recommendLogs = new ArrayList<RecommendLog>();
                    for (int i = 0; i < array.length(); i++)
                    {
                        // The cast throws ClassCastException for a non-object element; the catch
                        // below then ends the loop and the list built so far, holding only the
                        // earlier entries, is returned.
                        JSONObject obj = (JSONObject) array
                                .get(i);
                        RecommendLog recommendLog = new RecommendLog();
                        // optInt gives 0 for a missing or non-numeric field, so an incomplete
                        // entry loads with that field at 0 instead of failing.
                        recommendLog.moduleId = obj.optInt("moduleId");
                        recommendLog.itemId = obj
                                .optInt("itemId");
                        recommendLog.views = obj
                                .optInt("views");
                        recommendLog.clicks = obj
                                .optInt("clicks");
                        recommendLog.impressions = obj
                                .optInt("impressions");
                        recommendLogs.add(recommendLog);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // May be null, a full list, or a partial list if an element failed to load.
        return recommendLogs;
    }

    /**
     * 保存广告源运营数据
     *
     * @param context
     * @param sourceOperate
     */
    public static void saveAdSourceOperates(Context context, ArrayList<AdSourceOperate> sourceOperate)
    {
        // Same storage pattern as saveRecommendLogs: one JSON array string under its own key,
        // replaced whole, with any Throwable caught and printed.
        try
        {
            JSONArray array = new JSONArray();
            for (int i = 0; i < sourceOperate.size(); i++)
            {
                array.put(sourceOperate.get(i).toJson());
            }
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("AdSourceOperates", array.toString());
            editor.commit();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public static ArrayList<AdSourceOperate> loadAdSourceOperates(Context context)
    {
        ArrayList<AdSourceOperate> sourceOperates = null;
        // Outside the try, so a null context throws NullPointerException.
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        String adSourceString = prefs.getString("AdSourceOperates", "");

        try
        {
            // Returns null when nothing is stored or the array is empty, as getRecommendLogs does.
            if (adSourceString.length() > 0)
            {
                JSONArray array = new JSONArray(adSourceString);
                if (array.length() > 0)
                {
                    sourceOperates = new ArrayList<AdSourceOperate>();
                    for (int i = 0; i < array.length(); i++)
                    {
                        // A non-object element throws here; the empty catch below swallows it
                        // without printing, and the entries read so far are returned.
                        JSONObject obj = (JSONObject) array
                                .get(i);
                        AdSourceOperate adSourceOperate = new AdSourceOperate();
                        // optString gives the empty string for a missing name, and optInt gives 0
                        // for each missing count.
                        adSourceOperate.sourceName = obj.optString("sourceName");
                        adSourceOperate.requestTimes = obj
                                .optInt("requestTimes");
                        adSourceOperate.fillTimes = obj
                                .optInt("fillTimes");
                        adSourceOperate.showTimes = obj
                                .optInt("showTimes");
                        adSourceOperate.clickTimes = obj
                                .optInt("clickTimes");
                        sourceOperates.add(adSourceOperate);
                    }
                }
            }
        }
        catch (Throwable e)
        {
        }
        // Null, a full list, or a partial list when an element failed.
        return sourceOperates;
    }

    /**
     * 保存广告位运营数据
     *
     * @param context
     * @param positionOperate
     */
    public static void saveAdPositionOperates(Context context, ArrayList<AdPositionOperate> positionOperate)
    {
        // Same storage pattern as saveRecommendLogs, under its own key; an empty list stores "[]",
        // which loads back as null.
        try
        {
            JSONArray array = new JSONArray();
            for (int i = 0; i < positionOperate.size(); i++)
            {
                array.put(positionOperate.get(i).toJson());
            }
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("AdPositionOperates", array.toString());
            editor.commit();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public static ArrayList<AdPositionOperate> loadAdPositionOperates(Context context)
    {
        ArrayList<AdPositionOperate> positionOperates = null;
        // Outside the try, so a null context throws NullPointerException.
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        String adPositionString = prefs.getString("AdPositionOperates", "");

        try
        {
            if (adPositionString.length() > 0)
            {
                JSONArray array = new JSONArray(adPositionString);
                if (array.length() > 0)
                {
                    positionOperates = new ArrayList<AdPositionOperate>();
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject obj = (JSONObject) array
                                .get(i);
                        AdPositionOperate adPositionOperate = new AdPositionOperate();
                        // Missing string fields load as empty strings and missing counts as 0.
                        adPositionOperate.positionName = obj
                                .optString("positionName");
                        adPositionOperate.sourceName = obj.optString("sourceName");
                        adPositionOperate.showTimes = obj.optInt("showTimes");
                        adPositionOperate.clickTimes = obj
                                .optInt("clickTimes");
                        positionOperates.add(adPositionOperate);
                    }
                }
            }
        }
        catch (Throwable e)
        {
        }
        // Null when nothing usable is stored; partial if an element failed, with the failure
        // swallowed silently.
        return positionOperates;
    }

    /**
     * 隔日清空
     *
     * @param context
     */
    public static void clearOnNewDay(Context context)
    {
        // Wipes the whole frequency file once per local date, then records that date so later
        // calls on the same date do nothing. Example: stored date is yesterday, so every counter
        // from incrementFreqLimit vanishes and the stored date becomes today; a second call today
        // finds a match and returns at once.
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            // A missing date reads as empty, so the first call on a fresh install also clears,
            // emptying an already empty file.
            String mCurrentDate = prefs.getString("current_save_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            if (!mCurrentDate.equals(nowDateString))
            {
                LogInfo.debug("隔日清空 s:" + nowDateString + " c:" + mCurrentDate);
                Editor editor = prefs.edit();
                // clear removes every key in this file, the stored date included, which is why the
                // date is written again afterwards.
                editor.clear();
                editor.commit();

                // Reuses the same editor after its commit; this second commit stores only the new
                // date.
                editor.putString("current_save_datetime", nowDateString);
                editor.commit();
            }
        }
    }

    /**
     * Stores today's local date, overwriting any earlier one, for isSecondSaveOneDayAgo to compare
     * against.
     */
    public static void saveSecondSaveDatetime(Context context)
    {
        if (context != null)
        {
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putString("second_save_datetime", nowDateString);
            editor.commit();
        }
    }

    /**
     * 是否是一天前第二次存留
     *
     * @param context
     * @return
     */
    public static boolean isSecondSaveOneDayAgo(Context context)
    {
        // The stored date parses to local midnight, so the result is true when now is more than 24
        // and less than 48 hours past that midnight. Saved on day D, a call at 10:00 on D+1 is 34
        // hours on and returns true, while any call on D+2 is at least 48 hours on and returns
        // false.
        boolean isOneDayAgo = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            String secondSaveDate = prefs.getString("second_save_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            // An empty date (never saved) or today's date skips the check, so the result stays
            // false.
            if ((!TextUtils.isEmpty(secondSaveDate)) && (!secondSaveDate.equals(nowDateString)))
            {
                long lastDateTime = 0;
                try {
                    // A parse failure leaves lastDateTime at 0, which makes the gap span decades,
                    // so the range test below fails and false is returned.
                    lastDateTime = dateFormat.parse(secondSaveDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Wall-clock milliseconds, compared with the midnight of the parsed date.
                long currentTime = System.currentTimeMillis();
                LogInfo.debug("lastDateTime:" + lastDateTime);
                LogInfo.debug("currentTime:" + currentTime);
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; both bounds fit in an int, and
                // the strict comparisons leave out the exact 24-hour and 48-hour instants.
                if (currentTime - lastDateTime > 1 * 24 * 60 * 60 * 1000
                        && currentTime - lastDateTime < 2 * 24 * 60 * 60 * 1000)
                {
                    isOneDayAgo = true;
                }
            }
        }

        return isOneDayAgo;
    }

    /**
     * Adds one to the counter named by the caller in the frequency file, treating an absent key as
     * 0; the count lasts until clearOnNewDay wipes the file on a new date. A key already holding a
     * non-int value makes getInt throw ClassCastException.
     */
    public static void incrementFreqLimit(Context context, String key)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            int value = prefs.getInt(key, 0);
            value++;
            Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Behaves the same as incrementFreqLimit, on the same frequency file with the caller's key, so
     * both reach one shared counter when given the same key.
     */
    public static void incrementFreqLimitAlt(Context context, String key)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(freqPrefsName, Context.MODE_PRIVATE);
            int value = prefs.getInt(key, 0);
            value++;
            Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Adds one to the interstitial click count, starting from 0; getInterstitialClickTimes reads
     * it back.
     */
    public static void incrementInterstitialClickTimes(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int value = prefs.getInt("interstitial_click_times", 0);
            value++;
            Editor editor = prefs.edit();
            editor.putInt("interstitial_click_times", value);
            editor.commit();
        }
    }

    /**
     * Takes its context from the AdManager singleton instead of a parameter, so it writes nothing
     * while that field is null.
     */
    public static void resetRewardHbAmount()
    {
        Context context = AdManager.getInstance().context;
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("reward_hb_amount", 0);
            editor.commit();
        }
    }

    /**
     * Adds one to the stored click count, starting from 0, with no daily reset.
     */
    public static void incrementOppoAdClickTimes(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int oppoAdClickTimes = prefs.getInt("oppo_ad_click_times", 0);
            oppoAdClickTimes++;
            Editor editor = prefs.edit();
            editor.putInt("oppo_ad_click_times", oppoAdClickTimes);
            editor.commit();
        }
    }

    /**
     * Returns the stored count, 0 for a null context or before any increment.
     */
    public static int getOppoAdClickTimes(Context context)
    {
        int oppoAdClickTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            oppoAdClickTimes = prefs.getInt("oppo_ad_click_times", 0);
        }
        return oppoAdClickTimes;
    }

    /**
     * Adds one to the stored count, starting from 0; resetRewardVideoAdCt sets it back to 0.
     */
    public static void incrementRewardVideoAdCt(Context context)
    {
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            int value = prefs.getInt("reward_video_ad_ct", 0);
            value++;
            Editor editor = prefs.edit();
            editor.putInt("reward_video_ad_ct", value);
            editor.commit();
        }
    }

    /**
     * Sets the counter back to 0, so the next increment stores 1.
     */
    public static void resetRewardVideoAdCt(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("reward_video_ad_ct", 0);
            editor.commit();
        }
    }

    /**
     * Returns the stored lifetime count, 0 when unset or for a null context.
     */
    public static int getInterstitialTimes(Context context)
    {
        int interstitialTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            interstitialTimes = prefs.getInt("interstitial_times", 0);
        }
        return interstitialTimes;
    }

    /**
     * 得到今天的插屏广告曝光次数
     *
     * @param context
     * @return
     */
    public static int getInterstitialTimesToday(Context context)
    {
        // Returns the stored count only when its stored date equals today; otherwise 0, with the
        // old values left in place, as getRewardVideoTimesToday does.
        int interstitialTimesToday = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            String currentDate = prefs.getString("interstitial_times_today_datetime", "");
            Date nowDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowDateString = dateFormat.format(nowDate);
            // An empty or earlier stored date fails this match, giving 0.
            if (currentDate.equals(nowDateString))
            {
                interstitialTimesToday = prefs.getInt("interstitial_times_today", 0);
            }
        }
        return interstitialTimesToday;
    }

    /**
     * Reads the count kept by incrementInterstitialClickTimes, 0 when unset or for a null context.
     */
    public static int getInterstitialClickTimes(Context context)
    {
        int interstitialClickTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            interstitialClickTimes = prefs.getInt("interstitial_click_times", 0);
        }
        return interstitialClickTimes;
    }

    /**
     * Returns the stored float total, 0 when unset or for a null context.
     */
    public static float getInterstitialTotalEcpm(Context context)
    {
        float interstitialTotalEcpm = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            interstitialTotalEcpm = prefs.getFloat("interstitial_total_ecpm", 0);
        }
        return interstitialTotalEcpm;
    }

    /**
     * Returns the stored count, 0 when unset or for a null context.
     */
    public static int getHalfInterstitialTimes(Context context)
    {
        int halfInterstitialTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            halfInterstitialTimes = prefs.getInt("half_interstitial_times", 0);
        }
        return halfInterstitialTimes;
    }

    /**
     * Returns the stored float total, 0 when unset or for a null context.
     */
    public static float getHalfInterstitialTotalEcpm(Context context)
    {
        float halfInterstitialTotalEcpm = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            halfInterstitialTotalEcpm = prefs.getFloat("half_interstitial_total_ecpm", 0);
        }
        return halfInterstitialTotalEcpm;
    }

    /**
     * Returns the stored float, 0 when unset or for a null context.
     */
    public static float getRewardVideoFirstEcpm(Context context)
    {
        float rewardVideoFirstEcpm = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            rewardVideoFirstEcpm = prefs.getFloat("reward_video_first_ecpm", 0);
        }
        return rewardVideoFirstEcpm;
    }

    /**
     * Returns the stored float total, 0 when unset or for a null context.
     */
    public static float getRewardVideoTotalEcpm(Context context)
    {
        float rewardVideoTotalEcpm = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            rewardVideoTotalEcpm = prefs.getFloat("reward_video_total_ecpm", 0);
        }
        return rewardVideoTotalEcpm;
    }

    /**
     * Returns the stored float total, 0 when unset or for a null context.
     */
    public static float getRewardVideoTotalLtv(Context context)
    {
        float rewardVideoTotalLtv = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            rewardVideoTotalLtv = prefs.getFloat("reward_video_total_ltv", 0);
        }
        return rewardVideoTotalLtv;
    }

    /**
     * Returns the stored float total, 0 when unset or for a null context.
     */
    public static float getMessageTotalEcpm(Context context)
    {
        float messageTotalEcpm = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            messageTotalEcpm = prefs.getFloat("message_total_ecpm", 0);
        }
        return messageTotalEcpm;
    }

    /**
     * Returns the stored count, 0 when unset or for a null context.
     */
    public static int getMessageTimes(Context context)
    {
        int messageTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            messageTimes = prefs.getInt("message_times", 0);
        }
        return messageTimes;
    }

    /**
     * Returns the stored lifetime count, with no date check, 0 when unset or for a null context.
     */
    public static int getRewardVideoTimes(Context context)
    {
        int rewardVideoTimes = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            rewardVideoTimes = prefs.getInt("reward_video_times", 0);
        }
        return rewardVideoTimes;
    }


    /**
     * Sets a one-way true flag; nothing in this class clears it.
     */
    public static void setNewUserRewardVideo10(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("new_user_reward_video10", true);
            editor.commit();
        }
    }

    /**
     * False for a null context or until setNewUserRewardVideo10 has committed.
     */
    public static boolean isNewUserRewardVideo10(Context context)
    {
        boolean isNewUserRewardVideo10 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            isNewUserRewardVideo10 = prefs.getBoolean("new_user_reward_video10", false);
        }
        return isNewUserRewardVideo10;
    }

    /**
     * Sets a one-way true flag; nothing in this class clears it.
     */
    public static void setNewUserRewardEvent7(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putBoolean("new_user_reward_event7", true);
            editor.commit();
        }
    }

    /**
     * False for a null context or until setNewUserRewardEvent7 has committed.
     */
    public static boolean isNewUserRewardEvent7(Context context)
    {
        boolean isNewUserRewardEvent7 = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            isNewUserRewardEvent7 = prefs.getBoolean("new_user_reward_event7", false);
        }
        return isNewUserRewardEvent7;
    }

    /**
     * Returns 0 until the mark method below has stored 1, and 0 for a null context.
     */
    public static int getCanReyunInitStatus(Context context)
    {
        int status = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            status = prefs.getInt("can_reyun_init_status", 0);
        }
        return status;
    }

    /**
     * Stores 1; no method in this class sets it back to 0.
     */
    public static void markCanReyunInit(Context context)
    {
        if (context != null)
        {
            Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
            editor.putInt("can_reyun_init_status", 1);
            editor.commit();
        }
    }
}
