/*
 * Shows signature images as cards and hides any card whose deleted flag is not exactly "N". Each
 * visible card reports a tap on its delete button to one optional listener, along with its model
 * and position. A single boolean, set by the constructor or by swapItems, decides for every card
 * whether the option layout is shown. Images come from a cache-dir file named by the file GUID
 * when one exists, and otherwise from the attachment URL.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SignatureListAdapter extends RecyclerView.Adapter<SignatureListAdapter.ViewHolder> {

    private Context ctx;
    /**
     * Optional receiver of delete taps. While it is null, delete buttons do nothing.
     */
    private OnButtonDeleteClickListener mOnButtonDeleteClickListener;
    /**
     * Backing list, held as passed in. Hidden cards still count toward getItemCount.
     */
    private List<GeneralFileModel> items = new ArrayList<GeneralFileModel>();
    /**
     * Applies to every row at once, controlling the option layout as explained in
     * onBindViewHolder.
     */
    private boolean IsOption;



    public interface OnButtonDeleteClickListener {
        void onButtonDeleteClicked(View view, GeneralFileModel obj, int pos);
    }

    public void setOnButtonDeleteClickListener(final OnButtonDeleteClickListener mOnButtonDeleteClickListener) {
        this.mOnButtonDeleteClickListener = mOnButtonDeleteClickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public SignatureListAdapter(Context context, List<GeneralFileModel> items,boolean isOption) {
        this.ctx = context;
        this.items = items;
        this.IsOption = isOption;
    }
    /**
     * Replaces the list and the option flag together and asks the RecyclerView to rebind every
     * row.
     */
    public void swapItems(List<GeneralFileModel> items,boolean isOption) {
        this.items = items;
        notifyDataSetChanged();
        this.IsOption = isOption;
    }

    @Override
    public SignatureListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_signature,parent,false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
     }

    @Override
    public long getItemId(int position) {
        // Uses the position as the ID, so an ID follows the slot rather than the file in it.
        return position;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GeneralFileModel item = items.get(position);


        // A true IsOption hides the option layout; otherwise it is shown.
        if(this.IsOption == true){
            holder.lyt_option.setVisibility(View.GONE);

        } else {
            holder.lyt_option.setVisibility(View.VISIBLE);
        }
        // Only the exact string "N" counts as not deleted. Null or any other value collapses the
        // card to GONE.
        if(item.getIsDeleted() !=null && item.getIsDeleted().equals("N")){
            holder.cardview_parent.setVisibility(View.VISIBLE);
            bindPhoto(holder, item);
            // The delete handler is attached only for visible cards and captures this bind's model
            // and position.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonDeleteClickListener != null) {
                      
                        mOnButtonDeleteClickListener.onButtonDeleteClicked(view, item, position);
                    }
                }
            });
        }else{
            holder.cardview_parent.setVisibility(View.GONE);
        }

    }

    /**
     * An empty or null GUID takes the else branch, which cancels any Glide load on the view and
     * clears its drawable, so a recycled holder does not keep an earlier signature.
     */
    private void bindPhoto(final ViewHolder holder, final GeneralFileModel model) {
        if (!Utils.isStringNullOrEmpty(model.getFileGuid())) {
            File dir = Contextor.getInstance().getContext().getCacheDir();
            // The file GUID doubles as the cache file name. If that file exists it is loaded
            // locally; otherwise the attachment URL with the GUID appended is fetched.
            File image_file = new File(dir, model.getFileGuid());
            if (image_file.exists()) {
                // SIZE_ORIGINAL loads the image at its full size instead of scaling it to the
                // view. A loading drawable shows in the meantime, and an app drawable replaces a
                // failed load.
                Glide.with(ctx)
                        .load(image_file.getAbsoluteFile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.ic_humanos)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(holder.ivPhoto);
            } else {
                String url = Constant.getAttachFileUrl() + model.getFileGuid();

                Glide.with(ctx)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.ic_humanos)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(holder.ivPhoto);
            }

        } else {
            Glide.with(ctx).clear(holder.ivPhoto);
            holder.ivPhoto.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardview_parent;
        public LinearLayout lyt_option;
        public ImageView ivPhoto;
        public Button btnDelete;

        public ViewHolder(View v) {
            super(v);
            cardview_parent = (CardView) v.findViewById(R.id.cardview_parent);
            lyt_option = (LinearLayout) v.findViewById(R.id.lyt_option);
            ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
            btnDelete = (Button) v.findViewById(R.id.btnDelete);

        }
    }
}
