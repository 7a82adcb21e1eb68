/*
 * Runs mobile login as three ViewPager2 pages: number entry, verification and sign-up. Swiping is
 * off, so only the pages' callbacks and the back key change pages. The event type from the
 * intent's login_type extra is stored on the shared MobileLoginData instance that each page
 * receives. That type also decides whether the first two pages get the register flag. Back moves
 * one page left, and on the first page it falls through to the default back handling.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tencent.jooxlite.databinding.FragmentMobileLoginBinding;
import com.tencent.jooxlite.interfaces.MobileLoginCallbackListener;
import com.tencent.jooxlite.service.logging.EventLogEntry;
import com.tencent.jooxlite.service.logging.EventLogEntry.EventType;

public class MobileLogin extends FragmentActivity {
    public static final String TAG = "MobileLogin";
    public FragmentMobileLoginBinding binding;
    /**
     * Matches the three cases in createFragment. Any higher position would reach the default case,
     * which returns null.
     */
    private static final int NUM_PAGES = 3;
    public MobileLoginPagerAdapter mobileLoginPagerAdapter;

    @Override
    public void onBackPressed() {
        if (binding.pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            binding.pager.setCurrentItem(binding.pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FragmentMobileLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EventLogEntry.EventType eventType = EventType.MOBILE_LOGIN;
        if (getIntent().getExtras() != null) {
            // The int is used as an index into EventType.values(), so it must be a valid ordinal.
            // Without the key, MOBILE_LOGIN's getValue() is used as that index.
            int mobileLoginTypeValue = getIntent().getExtras().getInt("login_type", eventType.getValue());
            eventType = EventType.values()[mobileLoginTypeValue];
        }
        if (mobileLoginPagerAdapter == null)
            mobileLoginPagerAdapter = new MobileLoginPagerAdapter(this, eventType);
        binding.pager.setAdapter(mobileLoginPagerAdapter);
        binding.pager.setUserInputEnabled(false); // used to disable the ViewPager2 slide gesture

    }

    public class MobileLoginPagerAdapter extends FragmentStateAdapter {

        public final FragmentActivity activity;
        private final EventType eventType;

        public MobileLoginPagerAdapter(FragmentActivity fa, final EventType eventType) {
            super(fa);
            this.activity = fa;
            this.eventType = eventType;
        }

        @Override
        public int getItemCount() {
            return NUM_PAGES;
        }

        @Override
        public Fragment createFragment(int position) {
            // Every page gets the same instance, so values one page stores there are visible to
            // the others.
            MobileLoginData data = MobileLoginData.getInstance();
            // Set again each time a page is created, overwriting the type a previous flow left in
            // the singleton.
            data.setEventType(eventType);

            switch (position) {
                case 0: {

                    // The final argument is true only for REGISTER_MOBILE. Back from this page
                    // finishes the activity.
                    return MobileNumberFragment.newInstance(data, new MobileLoginCallbackListener() {
                        @Override
                        public void next() {
                            binding.pager.setAdapter(mobileLoginPagerAdapter);
                            binding.pager.setCurrentItem(1);
                        }

                        @Override
                        public void back() {
                            finish();
                        }
                    }, eventType == EventType.REGISTER_MOBILE);
                }
                case 1: {
                    return MobileVerificationFragment.newInstance(data, new MobileLoginCallbackListener() {
                        @Override
                        public void next() {
                            binding.pager.setCurrentItem(2);
                        }

                        @Override
                        public void back() {
                            binding.pager.setCurrentItem(0);
                        }
                    }, eventType == EventLogEntry.EventType.REGISTER_MOBILE);
                }

                case 2: {

                    // Unlike the first two pages, it gets no register flag, and its next callback
                    // does nothing. Only back, to page 1, has an effect.
                    return MobileSignUpFragment.newInstance(data, new MobileLoginCallbackListener() {
                        @Override
                        public void next() {
                            //IGNORED
                        }

                        @Override
                        public void back() {
                            binding.pager.setCurrentItem(1);
                        }
                    });
                }

                default: {
                    // Not reached while getItemCount returns NUM_PAGES.
                    return null;
                }
            }
        }
    }
}
