/*
 * Gate shown before the main screen that records the user's marketing consent. If MARKET_GATE is
 * already stored, it forwards straight to MainActivity. Otherwise it shows the marketing gate
 * dialog: the close callback stores PERSONALIZED_MARKETING as false and the ok callback stores it
 * as true, and both set MARKET_GATE and forward. The launch intent is copied first so its action,
 * data and extras reach MainActivity on each path.
 */
package com.tencent.jooxlite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.ui.dialogs.DialogsMarketingGateFragment;

public class MarketingActivity extends AppCompatActivity {

    private static final String TAG = "MarketingActivity";
    /**
     * Both fields point at this activity itself.
     */
    private final AppCompatActivity mActivity = this;
    private final Context mContext = this;
    /**
     * Copy of the launch intent; it stays null when there is none, and a plain new Intent without
     * extras is used instead.
     */
    private Intent originalIntent;

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Grab the original intent so we can pass to main activity
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // The component given here is replaced by setClass before the intent is started, so it
            // has no effect.
            originalIntent = new Intent(mContext, intent.getClass());
            originalIntent.setAction(intent.getAction());
            originalIntent.setData(intent.getData());
            // Copies every extra of the launch intent into the new one.
            originalIntent.putExtras(intent);
        }
        final SharedPreferences sharedprefs = this.getSharedPreferences(JooxLiteApplication.preferenceName, Context.MODE_PRIVATE);
        // A stored MARKET_GATE means the dialog was answered before, so it is skipped.
        if(sharedprefs.getBoolean("MARKET_GATE", false)) {
            Intent newIntent;
            if (originalIntent != null) {
                // Modifying original intent and bring it back
                newIntent = originalIntent;
                newIntent.setClass(JooxLiteApplication.getAppContext(), MainActivity.class);
            } else {
                newIntent = new Intent(JooxLiteApplication.getAppContext(), MainActivity.class);
            }
            // Flags recreate the activity and clear the access of the previous activities
            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // setFlags above replaces any flags carried over from the launch intent before
            // NEW_TASK and CLEAR_TASK are added, so MainActivity starts as the root of a fresh
            // task.
            startActivity(newIntent);
            // finishAffinity followed by return keeps the dialog from being built.
            finishAffinity();
            return;
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        DialogsMarketingGateFragment dialog = DialogsMarketingGateFragment
                .newInstance(this, fragmentManager, new DialogsFragment.DialogCallbackListener() {
                    @Override
                    public void close() {
                        // Closing the dialog counts as declining: personalized marketing is stored
                        // as false, but the gate is still marked answered so the dialog is not
                        // shown again.
                        SharedPreferences.Editor edits = sharedprefs.edit();
                        edits.putBoolean("PERSONALIZED_MARKETING", false);
                        edits.putBoolean("MARKET_GATE", true);
                        edits.apply();
                        Intent newIntent;
                        if (originalIntent != null) {
                            // Modifying original intent and bring it back
                            newIntent = originalIntent;
                            newIntent.setClass(JooxLiteApplication.getAppContext(), MainActivity.class);
                        } else {
                            newIntent = new Intent(JooxLiteApplication.getAppContext(), MainActivity.class);
                        }
                        // Flags recreate the activity and clear the access of the previous activities
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(newIntent);
                        finishAffinity();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }

                    @Override
                    public void ok() {
                        log.d(TAG, "ok:");
                        SharedPreferences.Editor edits = sharedprefs.edit();
                        // Accepting stores personalized marketing as true; the forwarding steps
                        // match those in close.
                        edits.putBoolean("PERSONALIZED_MARKETING", true);
                        edits.putBoolean("MARKET_GATE", true);
                        edits.apply();
                        Intent newIntent;
                        if (originalIntent != null) {
                            // Modifying original intent and bring it back
                            newIntent = originalIntent;
                            newIntent.setClass(JooxLiteApplication.getAppContext(), MainActivity.class);
                        } else {
                            newIntent = new Intent(JooxLiteApplication.getAppContext(), MainActivity.class);
                        }
                        // Flags recreate the activity and clear the access of the previous activities
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(newIntent);
                        finishAffinity();
                    }
                });
        // Shows the dialog under the tag dialog unless the fragment is already added; otherwise
        // only an error is logged.
        if (!dialog.isAdded()) {
            dialog.show(fragmentManager, "dialog");
        } else {
            log.e(TAG, "dialog already added");
        }
    }


}
