/*
 * STAND-IN for the phone's SMS service, which Robolectric lacks (its SmsManager throws "Sms is not
 * supported" when a message is divided). A Robolectric shadow of SmsManager, set for every run in
 * robolectric.properties: divideMessage splits a text into SMS parts (160 GSM characters, 153
 * each when split; 70 and 67 for other text), and every multipart message sent is kept in SENT,
 * as {destination, text}, where Robolectric keeps only the last.
 */
package standin;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

@Implements(SmsManager.class)
public class SmsService extends ShadowSmsManager {
    public static final List<String[]> SENT = new ArrayList<>();

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        boolean gsm = text.chars().allMatch(c -> c < 128);
        int single = gsm ? 160 : 70;
        int part = text.length() <= single ? single : (gsm ? 153 : 67);
        ArrayList<String> parts = new ArrayList<>();
        for (int start = 0; start < text.length(); start += part) {
            parts.add(text.substring(start, Math.min(text.length(), start + part)));
        }
        return parts;
    }

    @Implementation
    @Override
    protected void sendMultipartTextMessage(String destinationAddress, String scAddress,
            ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
        SENT.add(new String[] {destinationAddress, String.join("", parts)});
    }
}
