/*
 * Lists every region the phone-number library supports as an English country name with its calling
 * code, sorted, for picking a country during mobile login. onCreateView inflates the binding, and
 * onActivityCreated fills formattedCodes, attaches the adapter and sets the title. A row tap goes
 * to CountryCodeItemClickListener with the adapter and the row position. The back button goes to
 * CountryCodesCloseClickListener with this fragment. newInstance stores the listener those helpers
 * can reach through the fragment.
 */
package com.tencent.jooxlite.ui.mobilelogin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.mobilelogin.listeners.CountryCodeItemClickListener;
import app.ui.mobilelogin.listeners.CountryCodeNameComparator;
import app.ui.mobilelogin.listeners.CountryCodesCloseClickListener;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentMobileLoginCountryCodeBinding;
import com.tencent.jooxlite.databinding.FragmentMobileLoginCountryCodeItemBinding;
import com.tencent.jooxlite.interfaces.MobileLoginCountryCodeListener;
import com.tencent.jooxlite.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MobileCountryCodes extends Fragment {
    private static final String TAG = "MobileCountryCodes";
    public FragmentMobileLoginCountryCodeBinding binding;
    /**
     * Only ever appended to, never cleared, so each run of populateCountryCodes adds every region
     * again.
     */
    public ArrayList<CountryCode> formattedCodes = new ArrayList<>();
    /**
     * Set only through newInstance, so a fragment re-created by the system with its no-argument
     * constructor has it null.
     */
    public MobileLoginCountryCodeListener mobileLoginCountryCodeListener;
    public MobileCountryCodesAdapter adapter;

    /**
     * Use this rather than the constructor so the listener is set before the fragment is shown.
     */
    public static MobileCountryCodes newInstance(MobileLoginCountryCodeListener listener) {
        MobileCountryCodes fragment = new MobileCountryCodes();
        fragment.mobileLoginCountryCodeListener = listener;
        return fragment;
    }

    private void populateCountryCodes() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.countryCode.setLayoutManager(linearLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL);
        // Replaces the decoration's default divider with the app's divider drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.divider);
        itemDecoration.setDrawable(drawable);
        binding.countryCode.addItemDecoration(itemDecoration);

        // Copies the supported region codes into a list so they can be read by index.
        List<String> regions = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedRegions());
        log.d(TAG, "onActivityCreated: Found " + regions.size() + " country items");

        for (int i = 0; i < regions.size(); i++) {
            // The language "en" makes getDisplayCountry return English names, for example region
            // "DE" gives "Germany", paired here with calling code 49.
            Locale locale = new Locale("en", regions.get(i));
            formattedCodes.add(new CountryCode(locale.getDisplayCountry(), regions.get(i),
                    PhoneNumberUtil.getInstance().getCountryCodeForRegion(regions.get(i))));
        }

        // Sorted before the adapter is built, so positions passed to the click listener index this
        // sorted order.
        Collections.sort(formattedCodes, new CountryCodeNameComparator());
        adapter = new MobileCountryCodesAdapter(formattedCodes, getContext());
        binding.countryCode.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the binding from onCreateView, which has already run by this callback.
        populateCountryCodes();

        binding.navBar.txtPageTitle.setText(R.string.country_code);

        binding.navBar.backButton.setOnClickListener(new CountryCodesCloseClickListener(this));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMobileLoginCountryCodeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Static, so it holds only a row binding and no reference to the fragment.
     */
    public static class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        public FragmentMobileLoginCountryCodeItemBinding binding;

        public CountryCodeViewHolder(FragmentMobileLoginCountryCodeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class MobileCountryCodesAdapter extends RecyclerView.Adapter<MobileCountryCodes.CountryCodeViewHolder> {
        // Lets item helpers outside this class reach the hosting fragment
        public final MobileCountryCodes fragment = MobileCountryCodes.this;
        /**
         * The same list object passed in, here formattedCodes, not a copy.
         */
        public final List<CountryCode> codes;
        public final Context context;


        public MobileCountryCodesAdapter(final List<CountryCode> codes, final Context context) {
            this.codes = codes;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            return codes == null ? 0 : codes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CountryCodeViewHolder holder, final int position) {

            // NO_POSITION (-1) or an index past the list is only logged, and the holder keeps its
            // previous text.
            if (position != -1 && codes.size() > position) {
                // For example, name "Germany" and code 49 give "Germany +49".
                final String code = codes.get(position).getName() + " " + "+" + codes.get(position).getCode();
                holder.binding.txtName.setText(code);
                // The listener is replaced on each bind, so a recycled row reports its current
                // position.
                holder.binding.txtName.setOnClickListener(new CountryCodeItemClickListener(this, position));
            } else {
                log.d(TAG, "onBindViewHolder: No view holder for MobileCountryCodesAdapter");
            }
        }

        @NonNull
        @Override
        public CountryCodeViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Inflates from the parent's context and leaves adding the view to RecyclerView.
            return new CountryCodeViewHolder(FragmentMobileLoginCountryCodeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    /**
     * One supported region: its display name, region code and calling code.
     */
    public static class CountryCode {
        public final String name;
        public final String shortCode;
        public final int code;

        public CountryCode(String name, String shortCode, int code) {
            this.name = name;
            this.shortCode = shortCode;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getShortCode() {
            return shortCode;
        }
    }
}
