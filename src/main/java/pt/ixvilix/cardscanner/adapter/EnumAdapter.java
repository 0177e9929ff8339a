/*
 * Lists the names of the given enum constants and reports the chosen one, together with the type
 * string given at construction, to an EnumsListener. Selection is single: the last tapped text
 * view is held across all rows and unselected when another one is tapped.
 */
package pt.ixvilix.cardscanner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.listener.EnumsListener;

public class EnumAdapter extends RecyclerView.Adapter {

    /**
     * Sentinel meaning no preselection is pending.
     */
    private static final int NOT_EDITING = 999;
    private Enum[] enums;
    private EnumsListener enumListener;
    private String type;
    private int editingCard = NOT_EDITING;

    public EnumAdapter(String type, Enum[] enums,EnumsListener enumListener) {
        this.enums = enums;
        this.enumListener = enumListener;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.enum_layout, parent, false));
    }

    /**
     * Position to preselect. It is applied once, on that row's next bind, by simulating a tap,
     * which also fires the listener.
     */
    public void editingCard(int position){
        editingCard = position;
    }

    /**
     * Last selected text view, shared by every holder so only one row shows as selected.
     */
    private TextView oldView;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HolderCeld holderCeld = (HolderCeld) holder;
        Enum nationalEnum = enums[position];
        holderCeld.text.setText(nationalEnum.name());

        // The pending position is reset before the click, so the preselection fires only once even
        // if the row is bound again.
        if (editingCard!=NOT_EDITING && position==editingCard){
            editingCard = NOT_EDITING;
            holderCeld.text.performClick();
        }
    }

    @Override
    public int getItemCount() {
        return enums.length;
    }

    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView text;

        public HolderCeld(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_language_text);
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Reports the constant's name() string, not the constant itself.
            enumListener.onClick(type,enums[getAdapterPosition()].name());

            if (oldView!=null)
                oldView.setSelected(false);

            view.setSelected(true);

            oldView = (TextView) view;
        }
    }
}
