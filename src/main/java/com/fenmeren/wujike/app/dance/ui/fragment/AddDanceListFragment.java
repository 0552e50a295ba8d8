/*
 * Shows a dialog listing the user's dance lists so one can be chosen for a video, or a new list
 * created. newInstance stores the list and video_id in the arguments; onCreateDialog reads them,
 * sets context and builds the view, and onStart then sizes the window. Tapping a row calls
 * onListSelected with video_id and that row's id, then dismisses. The create button opens
 * CreateUserDanceListActivity with request code 0, and a RESULT_OK answer calls onDanceListCreated
 * and dismisses. The adapter copies the listener when the view is built, so setListener must be
 * called before the dialog is created for row taps to reach it.
 */
package com.fenmeren.wujike.app.dance.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmeren.wujike.api.result.user.UserDanceListInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.dance.ui.activity.CreateUserDanceListActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddDanceListFragment extends DialogFragment{
    private ArrayList<UserDanceListInfo> danceList;
    @BindView(R.id.dialog_dancelist_create) View createView;
    @BindView(R.id.dialog_dancelist_content) RecyclerView recyclerView;
    /**
     * Plain field that is not put into the arguments, so an instance the system recreates has no
     * listener until setListener is called again.
     */
    private AddDanceListListener listener;
    private Context context;
    /**
     * Set from the arguments in onCreateDialog; the create button and each row read it at click
     * time.
     */
    private int video_id;
    public void setListener(AddDanceListListener listener){
        this.listener = listener;
    }
    public interface AddDanceListListener{
        void onListSelected(int video_id,int id);
        void onDanceListCreated();
    }
    /**
     * The list is cast to Serializable here and read back as an ArrayList in onCreateDialog, so
     * the caller must pass a list that is both, such as an ArrayList.
     */
    public static AddDanceListFragment newInstance(List<UserDanceListInfo> datas,int video_id){
        AddDanceListFragment f = new AddDanceListFragment();
        Bundle args = new Bundle();
        args.putSerializable("danceList",(Serializable)datas);
        args.putInt("video_id",video_id);
        f.setArguments(args);
        return f;
    }
    @Override public void onStart() {
        super.onStart();
        // The window is sized to 65% of screen height and 85% of screen width, truncated to int: a
        // 1080×1920 screen gives 918×1248 pixels. context is only set in onCreateDialog, which
        // runs before onStart.
        int height = (int)(context.getResources().getDisplayMetrics().heightPixels*0.65);
        int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.85);
        getDialog().getWindow().setLayout(width,height);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.vsui_config_color_darkBlack);
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null){
            // These are the values put in by newInstance; without arguments, danceList and
            // video_id keep their defaults.
            danceList = (ArrayList<UserDanceListInfo>)bundle.getSerializable("danceList");
            video_id = bundle.getInt("video_id");
        }
        context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder.setView(createDialogView(savedInstanceState)).create();
    }

    @SuppressLint("InflateParams")
    private View createDialogView(Bundle savedInstanceState) {
        // Inflated with no parent because the dialog has none yet, which is why the lint warning
        // is suppressed.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_dancelist,null);
        // Fills recyclerView and createView through AddDanceListFragment_ViewBinding; both fields
        // are used just below, so this call must come first.
        ButterKnife.bind(this,contentView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(),R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .build());
        // Passes the listener the fragment holds at this moment, so a later setListener reaches
        // onActivityResult but not row taps.
        AddDanceListAdapter adapter = new AddDanceListAdapter(danceList, listener,this);
        recyclerView.setAdapter(adapter);
        createView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(getContext(), CreateUserDanceListActivity.class);
                intent.putExtra("type", 17);
                intent.putExtra("video_id", video_id);
                intent.putExtra("data",(Serializable) null);
                // Started from the fragment so that the result is delivered to this fragment's
                // onActivityResult, where it is matched by request code 0.
                startActivityForResult(intent, 0);
            }
        });
        return contentView;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the dialog open and does not call the
        // listener.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK ) {
            if (listener != null) listener.onDanceListCreated();
            dismiss();
        }
    }

    /**
     * Inner class, so each row reads the enclosing fragment's video_id when it is tapped; the
     * items come from the fragment's arguments.
     */
    private class AddDanceListAdapter extends RecyclerView.Adapter<AddDanceListAdapter.ViewHolder> {
        private ArrayList<UserDanceListInfo> items;
        private AddDanceListListener listener;
        AddDanceListFragment fragment;
        public AddDanceListAdapter(ArrayList<UserDanceListInfo> items,AddDanceListListener listener ,AddDanceListFragment fragment) {
            this.items = items;
            this.listener = listener;
            this.fragment = fragment;
        }

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent,viewType);
        }

        @Override public void onBindViewHolder(ViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_dancelist,parent,false));
        }

        public void bindItem(ViewHolder holder,final int position) {
            final UserDanceListInfo info = items.get(position);
            holder.bind(info);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // With no listener, a tap does nothing and the dialog stays open.
                    if(listener != null){
                        listener.onListSelected(video_id,info.getId());
                        fragment.dismiss();
                    }
                }
            });
        }

        @Override public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private AppCompatTextView nameView;
            private AppCompatTextView sumView;
            public ViewHolder(View itemView) {
                super(itemView);
                nameView = (AppCompatTextView)itemView.findViewById(R.id.dance_list_name);
                sumView = (AppCompatTextView)itemView.findViewById(R.id.dance_list_sum);
            }

            public void bind(UserDanceListInfo info) {
                nameView.setText(info.getDance_alone_name());
                // The video count is formatted into the vsui_tool_dance_content_sum string
                // resource.
                sumView.setText(itemView.getContext().getString(R.string.vsui_tool_dance_content_sum,info.getVideo_count()));
            }
        }
    }
}
