/*
 * Shows a list of strings, one text row each, and passes the tapped row's string to the
 * StringListener given at construction. The list is held as given and the adapter has no update
 * method, so the row count and contents follow whatever that list holds when RecyclerView asks.
 */
package pt.ixvilix.cardscanner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.listener.StringListener;

public class SimpleTextAdapter extends RecyclerView.Adapter{


    private ArrayList<String> textList;
    private StringListener stringListener;

    public SimpleTextAdapter(ArrayList<String> textList, StringListener stringListener){
        this.textList = textList;
        this.stringListener = stringListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderCeld(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HolderCeld holderCeld = (HolderCeld) holder;
        holderCeld.text.setText(textList.get(position));
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }

    class HolderCeld extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView text;

        public HolderCeld(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.tv_simple_text);

            // Only the text view listens, so taps count only within that view.
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position read at tap time chooses the string passed back.
            stringListener.onClick(textList.get(getAdapterPosition()));
        }
    }
}
