/*
 * Builds a settings list from Settings items whose type picks the row: 0 is a tappable title, 1 a
 * radio button for choosing a store, and 2 a section header. getItemViewType returns each item's
 * type, and onCreateViewHolder and onBindViewHolder switch on the same codes, so the holder cast
 * during binding matches. Radios in different rows are kept to one checked at a time by hand
 * through lastCheckedRb. Choices are reported to the screen through CallbackAction.
 */
package pt.ixvilix.cardscanner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.model.Settings;
import pt.ixvilix.cardscanner.utils.Network;

/**
 * RecyclerView.Adapter that displays the different setting options
 */

public class SettingsAdapter extends RecyclerView.Adapter{

    private List<Settings> settings;
    private CallbackAction callbackAction;
    private Context context;
    /**
     * The radio last checked, either by binding the row for storeInUse or by a tap; the next tap
     * on another radio unchecks it. Null until either happens.
     */
    private RadioButton lastCheckedRb = null;
    /**
     * Action string of the current store, compared with each radio row's action to set its checked
     * state; it is set only in the constructor.
     */
    private String storeInUse;


    public SettingsAdapter(Context context, List<Settings> settings, CallbackAction callbackAction, String storeInUse){
        this.context = context;
        this.settings = settings;
        this.callbackAction = callbackAction;
        this.storeInUse = storeInUse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // A type other than 0, 1 or 2 leaves viewHolder null.
        switch (viewType) {
            case 0:
                viewHolder = new WithoutRadioButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_without_radio_button_row, parent, false));
                break;
            case 1:
                viewHolder = new WithRadioButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_with_radio_button_row, parent, false));
                break;
            case 2:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_header_row, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Settings setting = settings.get(position);

        // A null entry binds nothing, so the holder keeps its previous content.
        if(setting != null){

            switch (setting.getType()) {
                case 0:
                    WithoutRadioButtonViewHolder withoutRadioButtonViewHolder = (WithoutRadioButtonViewHolder) holder;
                    withoutRadioButtonViewHolder.mTitle.setText(setting.getTitle());
                    // The listener is set again on each bind and captures this bind's setting,
                    // replacing the one left by a previously bound item.
                    withoutRadioButtonViewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callbackAction.clickText(setting);
                        }
                    });
                    break;
                case 1:
                    WithRadioButtonViewHolder withRadioButtonViewHolder = (WithRadioButtonViewHolder) holder;
                    withRadioButtonViewHolder.rbSettings.setText(setting.getTitle());

                    // getAction must not return null for radio rows.
                    if(setting.getAction().equals(storeInUse)){
                        withRadioButtonViewHolder.rbSettings.setChecked(true);
                        lastCheckedRb = withRadioButtonViewHolder.rbSettings;
                    }else
                        withRadioButtonViewHolder.rbSettings.setChecked(false);

                    withRadioButtonViewHolder.rbSettings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With more than three entries the network check below applies; with
                            // three or fewer, every tap selects the store.
                            if(settings.size() > 3) {
                                //Selecting the store already in use requires an internet connection
                                if (!setting.getAction().equals(storeInUse) || Network.isConnected(context)) {
                                    RadioButton rb = (RadioButton) v;
                                    rb.setChecked(true);
                                    // The previous radio, unless it is the tapped one, is
                                    // unchecked before the tapped one becomes the one remembered.
                                    if (lastCheckedRb != null && lastCheckedRb != rb)
                                        lastCheckedRb.setChecked(false);
                                    lastCheckedRb = rb;
                                    // Called even when the tapped radio was already the checked
                                    // one.
                                    callbackAction.changeStore(setting.getAction());
                                }
                            } else {
                                RadioButton rb = (RadioButton) v;
                                rb.setChecked(true);
                                if (lastCheckedRb != null && lastCheckedRb != rb)
                                    lastCheckedRb.setChecked(false);
                                lastCheckedRb = rb;
                                callbackAction.changeStore(setting.getAction());
                            }
                        }
                    });

                    break;
                case 2:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.mHeader.setText(setting.getTitle());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(settings != null) {
            Settings item = settings.get(position);
            if (item != null) {
                // The type comes straight from the item, so it must be 0, 1 or 2 for a holder to
                // be created.
                return item.getType();
            }
        }
        // A null list or a null item falls back to the plain title row.
        return 0;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView mHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mHeader = itemView.findViewById(R.id.header);
        }
    }

    class WithoutRadioButtonViewHolder extends RecyclerView.ViewHolder{
        private TextView mTitle;

        public WithoutRadioButtonViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
        }
    }

    class WithRadioButtonViewHolder extends RecyclerView.ViewHolder{
        private RadioButton rbSettings;

        public WithRadioButtonViewHolder(View itemView) {
            super(itemView);
            rbSettings = itemView.findViewById(R.id.settings_radio_button);
        }
    }

    //Listener that communicates back to the View the actions
    public interface CallbackAction{
        /**
         * Receives the action string of the tapped radio row.
         */
        void changeStore(String store);
        /**
         * Receives the whole Settings item of a tapped title row.
         */
        void clickText(Settings setting);
    }
}
