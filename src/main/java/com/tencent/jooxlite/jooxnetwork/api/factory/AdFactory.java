/*
 * Requests ads, records when each is finished, and decides from the last finish time whether an ad
 * should play. create sends device and user details and stores the returned impression id in
 * lastId. markAsDone stamps the first and last finish times, counts the ad and closes the
 * impression on the server. skipShowing reads advertLastDate back, using the same date formats, to
 * judge how long it has been.
 */
package com.tencent.jooxlite.jooxnetwork.api.factory;

import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.calls.AdCall;
import com.tencent.jooxlite.jooxnetwork.api.model.Ad;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.util.OsUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdFactory extends AbstractFactory
{
    private static final String TAG = AdFactory.class.getSimpleName();

    /**
     * This is incremented once per markAsDone.
     */
    public int advertCounter = 0;

    public int advertListenedMilliseconds = 0;

    /**
     * Set only on the first markAsDone, in the "yyyy-MM-dd HH:mm:ss" form.
     */
    public String advertFirstDate;

    /**
     * Written on every markAsDone; skipShowing also seeds it with the epoch when it is still null.
     */
    public String advertLastDate;

    /**
     * Null until create has returned an ad; markLastAsDone closes this id.
     */
    public String lastId;

    public final SimpleDateFormat fullDateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    public boolean shouldShowAtSongEnd()
    {
        return false;
    }

    /**
     * The remote "ad_interval" value is cast to int and used as minutes; an ad is due when
     * skipShowing says not to skip.
     */
    public boolean shouldShowAtSongStart()
    {
        return !skipShowing((int) RemoteConfigHelper.getLong("ad_interval"));
    }

    @Override
    public AdCall getCall()
    {
        return new AdCall();
    }

    /**
     * A new request body is built on every call, so it carries current device and user values.
     * lastId is overwritten, so markLastAsDone always targets the most recent ad.
     */
    public Ad create()
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        CreateRequestBody createRequestBody = new CreateRequestBody();

        Ad ad = getCall().create(createRequestBody);

        lastId = ad.getImpressionId();

        return ad;
    }

    public void markLastAsDone()
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        markAsDone(lastId);
    }

    public void markAsDone(Ad ad)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        markAsDone(ad.getImpressionId());
    }

    /**
     * The local dates and counter change before the server call, so if closeImpression throws they
     * stay updated.
     */
    public void markAsDone(final String impressionId)
            throws IOException, ErrorList, OfflineModeException, NoInternetException
    {
        if (advertFirstDate == null)
        {
            advertFirstDate = fullDateFormat.format(new Date());
        }

        advertLastDate = fullDateFormat.format(new Date());

        advertCounter++;

        getCall().closeImpression(impressionId);
    }

    public boolean skipShowing(int minutes)
    {
        return skipShowing(minutes, 0);
    }

    /**
     * Used to determine when the last Ad has been listened to and if a new one should start or full song is a
     * priority.
     *
     * @param minutes if more minutes have elapsed since the last Ad stopped then return false.
     * @return If true then skip showing this ad and the full song is the priority otherwise skip full song and start the Ad.
     */
    public boolean skipShowing(int minutes, int seconds)
    {
        // Start advert on first song heard
        if (advertLastDate == null) {
            // The epoch formats as a 1970 date, or late 1969 in zones west of UTC, which is
            // earlier than today, so the day check fails and false is returned.
            advertLastDate = fullDateFormat.format(new Date(0));
        }

        String currentDate = dateFormat.format(new Date());
        String currentTime = timeFormat.format(new Date());

        try
        {
            // Same day?
            if (dateFormat.parse(advertLastDate).compareTo(dateFormat.parse(currentDate)) >= 0)
            {
                // This captures the last three colon-separated two-digit groups, so it fits both
                // the full timestamp and the bare time string.
                Pattern timePattern = Pattern.compile(".*(\\d{2}):(\\d{2}):(\\d{2}).*");
                Matcher m = timePattern.matcher(advertLastDate);

                if (!m.matches())
                {
                    return false;
                }

                String historyHour = m.group(1);
                String historyMin = m.group(2);
                String historySec = m.group(3);

                int historyH = 0;
                int historyM = 0;
                int historyS = 0;
                try
                {
                    historyH = Integer.parseInt(historyHour);
                    historyM = Integer.parseInt(historyMin);
                    historyS = Integer.parseInt(historySec);
                }
                catch (NumberFormatException e)
                {
                    /* IGNORE! */
                }

                m = timePattern.matcher(currentTime);
                if (!m.matches())
                {
                    return false;
                }

                String currentHour = m.group(1);
                String currentMin = m.group(2);
                String currentSec = m.group(3);

                int currentH = 0;
                int currentM = 0;
                int currentS = 0;
                try
                {
                    currentH = Integer.parseInt(currentHour);
                    currentM = Integer.parseInt(currentMin);
                    currentS = Integer.parseInt(currentSec);
                }
                catch (NumberFormatException e)
                {
                    /* IGNORE! */
                }

                // Minutes since midnight; seconds are dropped here. Example: a last ad at 10:15
                // gives 615 and a current time of 10:50 gives 650.
                int history = historyH * 60 + historyM;
                int current = currentH * 60 + currentM;
                // enough time has lapsed?
                if (current - history > minutes && seconds == 0)
                {
                    return false; // It might be time for an Ad.
                }
                else if (seconds != 0)
                {
                    // Example: a last ad at 10:15:40 gives 36940 and now at 10:16:10 gives 36970;
                    // with seconds = 20 the gap of 30 exceeds it, so false is returned.
                    int historyInSeconds = history * 60 + historyS;
                    int currentInSeconds = current * 60 + currentS;

                    if (currentInSeconds - historyInSeconds > seconds)
                    {
                        return false; // It might be time for an Ad.
                    }
                }
            }
            else
            {
                return false;
            }
        }
        catch (ParseException e)
        {
            return false;
        }

        // Don't switch to Ad just yet.
        return true;
    }

    /**
     * Each value is read once when the body is constructed; userId dereferences the current user
     * details directly.
     */
    private class CreateRequestBody
    {
        public final String context = "za.co.telkom.music";

        public final String androidId = OsUtils.getAndroidId();

        public final String model = OsUtils.getModel();

        public final String manufacturer = OsUtils.getManufacturer();

        public final String OSVersion = OsUtils.getOsVersion();

        public final String userId = AuthManager.getInstance().getUserDetails().getId();
    }
}
