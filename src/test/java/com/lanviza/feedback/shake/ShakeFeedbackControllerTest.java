/*
 * Drives the whole shake-to-report flow under Robolectric. The test turns the feedback SDK on
 * through remote config, signs in, starts the main shell and feeds accelerometer events through
 * the sensor shadow. The dialog's positive button must launch ProvideFeedbackActivity. Its Send
 * button must first refuse an empty report and then, once filled in, post the text, email,
 * screenshot and network events to the test server. The helpers find views by their text and send
 * the shake.
 */
package com.lanviza.feedback.shake;

import static com.tencent.jooxlite.BackgroundSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanviza.LanviZa;
import com.lanviza.activities.ProvideFeedbackActivity;
import com.tencent.jooxlite.BackgroundSupport;
import com.tencent.jooxlite.MainActivity;
import com.tencent.jooxlite.TestJooxLiteApplication;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Shake-to-report, on when remote config says lanviza_enabled: a shake asks whether to report,
 * the report screen sends the text, the screenshot and the app's recent network calls to
 * lanviza_api_url. The SDK's session lives for the process, so the flow is one test.
 */
@RunWith(RobolectricTestRunner.class)
public class ShakeFeedbackControllerTest {

    /**
     * Depth-first search of the view tree that returns the first view of the type whose text or
     * hint equals text, or null. The type must be a TextView subclass, because a match is cast to
     * TextView.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root)) {
            TextView v = (TextView) root;
            if (text.contentEquals(v.getText()) || (v.getHint() != null && text.contentEquals(v.getHint()))) return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Three hard moves, as the accelerometer reports a shake. */
    private static void shake() throws InterruptedException {
        // Returns the shadow accelerometer the test adds, so addSensor must run before any shake.
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 3; i++) {
            // The vector is about 33 m/s² in size, far beyond gravity alone, so each event counts
            // as a hard move.
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {30f, 10f, 9.8f})
                    .setTimestamp(System.nanoTime()).build();
            shadowOf(sensors()).sendSensorEventToListeners(event);
            Thread.sleep(200); // the detector counts moves at least 150 ms apart, by the wall clock
        }
        // Runs what the shake posted to the main looper, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShakeOpensTheReportScreenWhichSendsTheReport() throws Exception {
        // The console turns the SDK on before the app's start reads it (its config listener runs
        // on the main looper once the start has fetched).
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        BackgroundSupport.remoteConfig("lanviza_enabled", true);
        // Idling runs the config listener, which starts the SDK session.
        shadowOf(Looper.getMainLooper()).idle();
        // A session URL shows that the SDK started, and its prefix shows that it reports to the
        // test server.
        assertNotNull("the SDK did not begin", LanviZa.getSessionUrl());
        assertTrue(LanviZa.getSessionUrl().startsWith(TestJooxLiteApplication.server.baseUrl() + "lanviza/"));

        BackgroundSupport.signIn();
        MainActivity main = BackgroundSupport.startMain(null).get();
        shake();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no report dialog", dialog);
        assertTrue(dialog.isShowing());
        // Accepting the dialog must make the main activity start the report screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProvideFeedbackActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the shell started, so the report screen gets whatever that intent
        // carried.
        ProvideFeedbackActivity report = Robolectric.buildActivity(ProvideFeedbackActivity.class, next).setup().get();
        View screen = report.getWindow().getDecorView();
        Button send = find(screen, Button.class, "Send");
        // The first Send has no description, so a toast asks for one and the server must stay
        // empty.
        send.performClick();
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        assertTrue(TestJooxLiteApplication.server.lanvizaReports().isEmpty());

        find(screen, EditText.class, "Your email (optional)").setText("shaker@example.com");
        find(screen, EditText.class, "Describe what happened").setText("The discover page is empty");
        send.performClick();
        // The upload does not finish on the test thread, so the server is polled for up to 10 s.
        await("the report at the server", () -> !TestJooxLiteApplication.server.lanvizaReports().isEmpty(), 10000);
        Map<String, String> sent = TestJooxLiteApplication.server.lanvizaReports().get(0);
        assertEquals("The discover page is empty", sent.get("text"));
        assertEquals("shaker@example.com", sent.get("email"));
        assertFalse(sent.get("screenshot").isEmpty());
        JSONArray events = new JSONArray(sent.get("events"));
        boolean sawApiCall = false;
        // At least one recorded event must be a request to the test server, which shows that the
        // app's own API traffic was captured.
        for (int i = 0; i < events.length(); i++) {
            sawApiCall |= events.getJSONObject(i).optString("url").startsWith(TestJooxLiteApplication.server.baseUrl());
        }
        assertTrue("no network event of the app's API calls: " + events, sawApiCall);
        // After a successful send the screen finishes itself, and a toast thanks the user.
        await("the screen closed", report::isFinishing, 10000);
        assertEquals("Thank you, your feedback was sent", ShadowToast.getTextOfLatestToast());
    }
}
