/*
 * Shows a single-choice list of names with their counts inside a dialog. The row whose name
 * matches currentField, ignoring case, is tinted btnMainColor and the others white. Tapping a row
 * passes its name to HomeActivity.closeDialog, so the Context must be a HomeActivity or the click
 * throws ClassCastException.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectListDialogAdapter extends RecyclerView.Adapter<SelectListDialogAdapter.DialogHolder> {
    Context context;

    private List<String> dataList = new ArrayList<>();
    /**
     * Parallel to dataList: index i holds the count for name i. It must be at least as long as
     * dataList, or binding throws IndexOutOfBoundsException.
     */
    private List<Integer> mListCount = new ArrayList<>();

    String currentField;

    public SelectListDialogAdapter(List<String> mListStates, List<Integer> ListStatesCount, Context con, String currentStateName) {
        this.context = con;
        dataList = mListStates;
        this.currentField = currentStateName;
        mListCount = ListStatesCount;
    }

    @Override
    public DialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_selection, parent, false);
        return new DialogHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(DialogHolder holder, int position) {

        // equalsIgnoreCase returns false for a null currentField, so no row is highlighted in that
        // case.
        if (dataList.get(position).equalsIgnoreCase(currentField)) {
            holder.ll_state.setBackgroundColor(context.getResources().getColor(R.color.btnMainColor));
        } else
            holder.ll_state.setBackgroundColor(context.getResources().getColor(R.color.white));

        // The name "Games" with count 3 renders as "Games(3 Apps)", with no space before the
        // parenthesis.
        holder.tv_state_name.setText(dataList.get(position) + "(" + mListCount.get(position).toString() + " " +
                "Apps)");

        holder.ll_state.setOnClickListener(new View.OnClickListener() {
            // Reads the name at the position from bind time, which matches the row as long as
            // dataList is not changed after binding.
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).closeDialog(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class DialogHolder extends RecyclerView.ViewHolder {
        public TextView tv_state_name;
        public LinearLayout ll_state;

        DialogHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv_state_name = itemLayoutView.findViewById(R.id.tv_state_name);
            ll_state = itemLayoutView.findViewById(R.id.ll_state);

        }
    }

}
