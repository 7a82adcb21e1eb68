/*
 * Shows a settings screen where the user picks a track quality for mobile data, for Wi-Fi and for
 * downloads, each kept as a string in shared preferences. onActivityCreated reads the available
 * qualities from the local config and the three saved choices, then builds a flat list of six
 * rows, a title row followed by a choice row for each setting. The nested adapter renders title
 * rows as text and builds each choice row in code as a RadioGroup with one button per quality.
 * Checking a button saves its quality name under that row's preference key and asks the shared
 * AppModel to refresh track quality. The binding comes from onCreateView, is used in
 * onActivityCreated and is cleared in onDestroyView.
 */
package com.tencent.jooxlite.ui.settings.audioQuality;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSettingsAudioQualityBinding;
import com.tencent.jooxlite.databinding.FragmentSettingsAudioQualityHeaderBinding;
import com.tencent.jooxlite.databinding.FragmentSettingsAudioQualityItemBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.TrackQuality;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.service.ConfigService;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsAudioQualityFragment extends Fragment
{
	private static final String TAG = "SettingsAudioQuality";
	/**
	 * Valid only between onCreateView and onDestroyView; onActivityCreated dereferences it, which
	 * relies on the view having been created first.
	 */
	public FragmentSettingsAudioQualityBinding binding;
	public Context mContext;
	public AppModel appModel;
	public SharedPreferences sharedprefs;
	public AudioQualityAdapter mAdapter;
	/**
	 * These three lists are emptied and refilled in onActivityCreated, so running it twice
	 * does not append any option a second time.
	 */
	private final ArrayList<Settings> SettingDownload;
	private final ArrayList<Settings> SettingWIFI;
	private final ArrayList<Settings> SettingData;
	/**
	 * The adapter holds this same list object, so the rows appended after setAdapter are the ones
	 * it displays.
	 */
	private final ArrayList<AudioQuality> AudioQualityList = new ArrayList<>(0);

	public SettingsAudioQualityFragment()
	{
		SettingData = new ArrayList<>();
		SettingWIFI = new ArrayList<>();
		SettingDownload = new ArrayList<>();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final FragmentActivity Activity = getActivity();
		mContext = getContext();
		// The three SETTINGS_QUALITY_* keys are read from this preferences file below and written
		// back to it by the radio listener.
		sharedprefs = mContext.getSharedPreferences("PreferJooxLite", Context.MODE_PRIVATE);
		appModel = (AppModel) StringHelper.getViewModel(Activity, AppModel.class);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		binding.audioSettingsRc.setLayoutManager(layoutManager);
		AudioQualityList.clear();
		SettingData.clear();
		SettingWIFI.clear();
		SettingDownload.clear();
		// The adapter is given the list while it is still empty; the six rows are added to it in
		// place afterwards.
		mAdapter = new AudioQualityAdapter(AudioQualityList);
		binding.audioSettingsRc.setAdapter(mAdapter);
		final ArrayList<TrackQuality> TrackQualitySettings = new ConfigService(mContext).getLocalConfig().getTrackQualities();
		// When nothing has been saved yet, each option falls back to the DEFAULT_QUALITY entry for
		// "data", "wifi" or "download".
		final String dataOption = sharedprefs.getString("SETTINGS_QUALITY_DATA", JooxLiteApplication.DEFAULT_QUALITY.get("data"));
		final String wifiOption = sharedprefs.getString("SETTINGS_QUALITY_WIFI", JooxLiteApplication.DEFAULT_QUALITY.get("wifi"));
		final String downloadOption = sharedprefs.getString("SETTINGS_QUALITY_DOWNLOAD", JooxLiteApplication.DEFAULT_QUALITY.get("download"));
		final boolean isUserVip = AuthManager.getInstance().isUserVip();
		AudioQualityList.add(0, new AudioQuality("header", getResources().getString(R.string.data_network_quality_title)));
		// For non-VIP users any quality whose display name is exactly "High" is left out of all
		// three groups, so it can't be chosen; if the saved value names a skipped quality, no
		// option in that group starts selected.
		for(TrackQuality settings : TrackQualitySettings) {
			if(!isUserVip && settings.getDisplayName().equals("High"))
				continue;
			// The saved value is matched against the quality's internal name, not its display
			// name, and that name is also what the listener stores.
			boolean isSelected = dataOption.equals(settings.getName());
			SettingData.add(new Settings(settings.getDisplayName(), settings.getDescription(), isSelected,settings.getName()));
		}
		// Row order is fixed: 0 data title, 1 data choices, 2 Wi-Fi title, 3 Wi-Fi choices, 4
		// download title, 5 download choices; the last argument is the preference key this group
		// writes.
		AudioQualityList.add(1, new AudioQuality("data_setting", SettingData, "SETTINGS_QUALITY_DATA"));
		AudioQualityList.add(2, new AudioQuality("header", getResources().getString(R.string.wifi_network_quality_title)));
		for(TrackQuality settings : TrackQualitySettings) {
			if(!isUserVip && settings.getDisplayName().equals("High"))
				continue;
			boolean isSelected = wifiOption.equals(settings.getName());
			SettingWIFI.add(new Settings(settings.getDisplayName(), settings.getDescription(), isSelected,settings.getName()));
		}
		AudioQualityList.add(3, new AudioQuality("data_setting", SettingWIFI, "SETTINGS_QUALITY_WIFI"));
		AudioQualityList.add(4, new AudioQuality("header", getResources().getString(R.string.download_quality_title)));
		for(TrackQuality settings : TrackQualitySettings) {
			if(!isUserVip && settings.getDisplayName().equals("High"))
				continue;
			boolean isSelected = downloadOption.equals(settings.getName());
			SettingDownload.add(new Settings(settings.getDisplayName(), settings.getDescription(), isSelected,settings.getName()));
		}
		AudioQualityList.add(5, new AudioQuality("data_setting", SettingDownload, "SETTINGS_QUALITY_DOWNLOAD"));
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = FragmentSettingsAudioQualityBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the destroyed view's binding and adapter; onActivityCreated rebuilds the
		// adapter and its rows the next time a view exists.
		binding = null;
		mAdapter = null;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Values returned by getItemViewType and used by onCreateViewHolder and onBindViewHolder to
	 * choose the layout and how to fill it.
	 */
	public interface HolderViewTypes {
		int TYPE_HEADER = 0;
		int TYPE_ITEM = 1;
	}

	/**
	 * One selectable quality: title is the first text line, description the second, selected sets
	 * the initial check and name is the value saved when chosen.
	 */
	public static class Settings {
		public String title;
		public String description;
		public Boolean selected;
		public String name;

		public Settings(String title, String description, Boolean selected, String name) {
			this.title = title;
			this.description = description;
			this.selected = selected;
			this.name = name;
		}
	}

	/**
	 * Row model for the adapter: title rows carry type "header" and a title, choice rows carry the
	 * option list and, in dataType, the preference key to write.
	 */
	public static class AudioQuality {
		public String type;
		public ArrayList<Settings> SettingsList;
		public String dataType;
		public String title;
		public String description;
		public Boolean selected;

		public AudioQuality(String type, String title, String description) {
			this.type = type;
			this.title = title;
			this.description = description;
		}

		public AudioQuality(String type, String title, String description, Boolean selected) {
			this.type = type;
			this.title = title;
			this.description = description;
			this.selected = selected;
		}

		public AudioQuality(String type, String title) {
			this.type = type;
			this.title = title;
		}

		public AudioQuality(String type, ArrayList<Settings> SettingsList, String dataType) {
			this.type = type;
			this.SettingsList = SettingsList;
			this.dataType = dataType;
		}

		public AudioQuality(String type, ArrayList<Settings> SettingsList) {
			this.type = type;
			this.SettingsList = SettingsList;
		}
	}

	public class AudioQualityAdapter extends RecyclerView.Adapter<AudioQualityAdapter.MyViewHolder>
	{
		private static final String TAG = "AudioQualityAdapter";
		public ArrayList<AudioQuality> AudioQuality;
		public FragmentSettingsAudioQualityItemBinding itemBinding;
		public FragmentSettingsAudioQualityHeaderBinding headerBinding;

		public AudioQualityAdapter(ArrayList<AudioQuality> AudioQuality)
		{
			this.AudioQuality = AudioQuality;
		}

		@Override
		public int getItemCount()
		{
			// A null list counts as zero rows.
			return AudioQuality == null ? 0: AudioQuality.size();
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder holder, final int position)
		{
			// Ignores positions outside the current list, such as NO_POSITION (-1).
			if(position == -1 || AudioQuality.size() <= position)
				return;

			// Header and choice views are written through a binding of the holder passed in
			// here.
			if(getItemViewType(position) == HolderViewTypes.TYPE_HEADER)
				FragmentSettingsAudioQualityHeaderBinding.bind(holder.itemView).audioQualityHeader.setText(AudioQuality.get(position).title);
			else if(getItemViewType(position) == HolderViewTypes.TYPE_ITEM)
			{
				final FragmentSettingsAudioQualityItemBinding itemBinding = FragmentSettingsAudioQualityItemBinding.bind(holder.itemView);
				// Choice rows are kept out of the recycle pool, so a built group only ever serves
				// its own position.
				holder.setIsRecyclable(false);
				// The group is built only while the item layout's audioQuality container has no
				// children; the built views themselves go into the binding's root.
				if(itemBinding.audioQuality.getChildCount() == 0) {
					// Construct the RadioButton dynamically.
					final LinearLayout wrapper = new LinearLayout(mContext);
					wrapper.setId(AppModel.generateViewId());
					wrapper.setOrientation(LinearLayout.VERTICAL);
					final RadioGroup radioAudioQuality = new RadioGroup(mContext);
					// The group's id is the adapter position of its row.
					radioAudioQuality.setId(position);
					for(int index = 0; index < AudioQuality.get(position).SettingsList.size(); index ++) {
						final View lineView = new View(mContext);
						final RadioButton radioBtn = new RadioButton(mContext);
						radioBtn.setId(AppModel.generateViewId());
						lineView.setMinimumHeight(2);
						lineView.setPadding(30,15,30,15);
						lineView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.settings_divider));
						boolean isSelected = AudioQuality.get(position).SettingsList.get(index).selected;
						if(isSelected)
							radioBtn.setChecked(true);
						// The button text is title, newline, description; both spans cover only
						// the title, e.g. a title of length 8 styles characters 0 to 7, and the
						// description keeps the plain text color set below.
						final int fontSize = getResources().getDimensionPixelOffset(R.dimen.quality_title_text_size);
						final String title = AudioQuality.get(position).SettingsList.get(index).title;
						final String text = StringHelper.concatBuilder(title,"\n")
						   .append(AudioQuality.get(position).SettingsList.get(index).description)
						   .toString();
						final SpannableString spannableString = new SpannableString(text);
						spannableString.setSpan(new AbsoluteSizeSpan(fontSize), 0, title.length(), 0);
						spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.settings_title_text_color)),0,title.length(),0);
						radioBtn.setPadding(15, 15, 0, 20);
						radioBtn.setButtonDrawable(R.drawable.radio_button);
						radioBtn.setText(spannableString);
						radioBtn.setTextColor(ContextCompat.getColor(mContext, R.color.settings_description_text));
						// The tag carries the quality's name, which the listener reads back as the
						// value to save.
						radioBtn.setTag(AudioQuality.get(position).SettingsList.get(index).name);
						radioBtn.setLineSpacing(4, 1);
						radioBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						radioBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						// Right-to-left direction puts the radio drawable at the opposite end from
						// its usual start position, while Gravity.LEFT keeps the text
						// left-aligned.
						radioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
						radioAudioQuality.addView(radioBtn);
						// This holds for every index in the loop, so a divider follows each
						// button, the last one included.
						if(AudioQuality.get(position).SettingsList.size() > index)
							radioAudioQuality.addView(lineView);
					}
					// Attached once every button is in the group: RadioGroup reports a checked
					// button while adding it, before it is a child, so the initial checks must
					// reach no listener.
					radioAudioQuality.setOnCheckedChangeListener((group, checkedId) -> {
						// The key comes from the row's dataType and the value from the checked
						// button's tag; setAudioQuality is passed the key, not the chosen value,
						// before updateTracksQuality runs.
						final String setting = AudioQuality.get(position).dataType;
						final View radioButton = group.findViewById(checkedId);
						final String settingValue = radioButton.getTag().toString();
						sharedprefs.edit().putString(setting, settingValue).apply();
						appModel.setAudioQuality(setting);
						appModel.updateTracksQuality();
						log.d(TAG, "Quality Setting Data Saved: " + setting + "" + settingValue);
					});

					// The item root is a LinearLayout; the empty wrapper goes in first, then the
					// group, after the padding is applied.
					final LinearLayout headerUtilView = itemBinding.getRoot();
					headerUtilView.addView(wrapper);
					headerUtilView.setPadding(50,50,50,50);
					headerUtilView.addView(radioAudioQuality);
				}
			}
			else
				log.e(TAG,"Invalid view type.");
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if(viewType == HolderViewTypes.TYPE_HEADER) {
				// These fields keep only the most recently inflated binding; onBindViewHolder
				// re-binds each holder's own view instead of using them.
				headerBinding = FragmentSettingsAudioQualityHeaderBinding.inflate(getLayoutInflater(), parent, false);
				return new MyViewHolder(headerBinding.getRoot());
			}

			itemBinding = FragmentSettingsAudioQualityItemBinding.inflate(getLayoutInflater(), parent, false);
			return new MyViewHolder(itemBinding.getRoot());
		}

		@Override
		public int getItemViewType(int position) {
			// Any type other than "header" is treated as a choice row.
			return TextUtils.equals(AudioQuality.get(position).type, "header") ? HolderViewTypes.TYPE_HEADER : HolderViewTypes.TYPE_ITEM;
		}

		/**
		 * Takes a LinearLayout, so both row layouts must have a LinearLayout root for the
		 * generated bindings' getRoot to be passed here.
		 */
		public class MyViewHolder extends RecyclerView.ViewHolder {
			public MyViewHolder(@NonNull LinearLayout itemView) {
				super(itemView);
			}
		}
	}
}
