/*
 * Shows a list of attached files as RecyclerView cards, each with a numbered title, an optional
 * attach time, a file-type icon or image thumbnail, and size text. The adapter keeps the caller's
 * list by reference. addItem and removeItem edit that list and refresh every row, while swapItems
 * only replaces the reference. Binding looks each file up by name in the app cache directory:
 * cached images load from there, and images not in the cache load from the preview URL plus the
 * file name. Taps on the thumbnail, delete button and save button go to one OnItemClickListener,
 * with the item and the position it was bound at.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumCheckTimeType;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;

import java.io.File;
import java.util.ArrayList;

public class AttachFileListAdapter extends RecyclerView.Adapter<AttachFileListAdapter.ViewHolder> {

    /**
     * Set once in the constructor. When false, each bound card hides its delete button.
     */
    private boolean mIsAllowDelete;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Callbacks for the three card actions. If no listener is set, the click handlers do nothing.
     */
    public interface OnItemClickListener {
        void onPreviewClick(View view, AttachFileItem obj, int pos);
        void onDeleteClick(View view, AttachFileItem obj, int pos);
        void downloadFile(View view, AttachFileItem obj, int position);
    }

    /**
     * Base URL that the file name is appended to when an image is not found in the cache
     * directory.
     */
    private String mPreviewUrl;
    private Context ctx;
    private ArrayList<AttachFileItem> original_items = new ArrayList<>();

    /**
     * A null list becomes a new empty one, and a null previewUrl falls back to
     * Constant.getAttachFileUrl(). A non-null list is stored as is, so addItem and removeItem also
     * change the caller's list.
     */
    public AttachFileListAdapter(Context context, ArrayList<AttachFileItem> items,
                                 boolean isAllowDelete, String previewUrl) {
        this.ctx = context;
        if(items == null)
            items = new ArrayList<>();

        if(previewUrl == null)
            this.mPreviewUrl = Constant.getAttachFileUrl();
        else
            this.mPreviewUrl = previewUrl;

        this.original_items = items;
        this.mIsAllowDelete = isAllowDelete;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivIcon;
        public TextView tvFileName, tvDateTime, tvAttachFileTime;
        public Button btnDelete, btnSave;
        public FrameLayout progressBarHolder, imvHolder;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivIcon = v.findViewById(R.id.ivIcon);
            tvFileName = v.findViewById(R.id.tvFileName);
            tvDateTime = v.findViewById(R.id.tvDateTime);
            tvAttachFileTime = v.findViewById(R.id.tvAttachFileTime);
            btnDelete = v.findViewById(R.id.btnDelete);
            btnSave = v.findViewById(R.id.btnSave);
            progressBarHolder = v.findViewById(R.id.progressBarHolder);
            imvHolder = v.findViewById(R.id.imvHolder);
        }
    }

    @Override
    public AttachFileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_attach_file, parent, false);
        AttachFileListAdapter.ViewHolder vh = new AttachFileListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AttachFileListAdapter.ViewHolder holder, final int position) {
        final AttachFileItem item = original_items.get(position);
        // The attendance type is used as an index into enumCheckTimeType.values(), so it must be a
        // valid ordinal. At position 0 with a type set, the title is "# 1 " followed by the type
        // name. With no type it is "#1", without spaces.
        String fileName = item.getAttendanceType() != null
                ? String.format("%s %s %s", "#", String.valueOf(position + 1), enumCheckTimeType.values()[item.getAttendanceType()].getName())
                : "#" + String.valueOf(position + 1);
        holder.tvFileName.setText(fileName);
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous item's state.
        if (item.getCreateTime() != null) {
            holder.tvAttachFileTime.setVisibility(View.VISIBLE);
            holder.tvAttachFileTime.setText(Utils.getDateString(item.getCreateTime(), Constant.FullDateTimeFormatDMY3));
        } else {
            holder.tvAttachFileTime.setVisibility(View.GONE);
        }
        // Items flagged isNeedUpload get no save button. The button is explicitly shown again for
        // the other items so that a recycled holder does not stay hidden.
        if (item.isNeedUpload) {
            holder.btnSave.setVisibility(View.GONE);
        } else {
            holder.btnSave.setVisibility(View.VISIBLE);
        }

        //Preview Data
        bindAttnFile(item.getFileName(), holder.ivIcon, holder.tvDateTime);
        if (!mIsAllowDelete)
            holder.btnDelete.setVisibility(View.GONE);
        // The click listeners are rebuilt on every bind, so each one carries this row's item and
        // position. removeItem refreshes every row, which keeps these positions in step with the
        // list.
        holder.imvHolder.setOnClickListener(onPreviewClicked(position, item));
        holder.btnDelete.setOnClickListener(onDeleteClicked(position, item));
        holder.btnSave.setOnClickListener(downloadAttachFile(position, item));
    }

    private View.OnClickListener onPreviewClicked(final int position, final AttachFileItem obj) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPreviewClick(v, obj, position);
                }
            }
        };
    }

    private View.OnClickListener onDeleteClicked(final int position, final AttachFileItem obj) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(v, obj, position);
                }
            }
        };
    }

    private View.OnClickListener downloadAttachFile(final int position, final AttachFileItem obj) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.downloadFile(v, obj, position);
                }
            }
        };
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Only replaces the list reference. Nothing is notified here, so the caller has to trigger the
     * refresh.
     */
    public void swapItems(ArrayList<AttachFileItem> items) {
        this.original_items = items;
    }

    public ArrayList<AttachFileItem> getItemList() {
        return original_items;
    }

    public void addItem(AttachFileItem item) {
        this.original_items.add(item);
        notifyDataSetChanged();
    }

    /**
     * The position must lie inside the list. The full notifyDataSetChanged rebinds every row,
     * which renumbers the "#n" titles and the click positions.
     */
    public void removeItem(int position) {
        this.original_items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    /**
     * The id is the position, so an item's id changes when an item before it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Chooses the icon and size text from the lower-cased extension, so "REPORT.PDF" matches
     * ".pdf". The file is looked up by name in the app cache directory. File.length() returns 0
     * when the file is absent, so a non-image type that is not cached shows a zero size.
     */
    private void bindAttnFile(String fileName, ImageView ivIcon, TextView tvDateTime) {
        if (!Utils.isStringNullOrEmpty(fileName)) {
            File cacheDir = Contextor.getInstance().getContext().getCacheDir();
            File attachFile = new File(cacheDir, fileName);

            String fileNameLower = fileName.toLowerCase();

            if (fileNameLower.endsWith(".pdf")) {
                tvDateTime.setText(Formatter.formatShortFileSize(ctx, attachFile.length()));
                ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_pdf));
            } else if (fileNameLower.endsWith(".doc") || fileNameLower.endsWith(".docx")) {
                tvDateTime.setText(Formatter.formatShortFileSize(ctx, attachFile.length()));
                ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_word));
            } else if (fileNameLower.endsWith(".xls") || fileNameLower.endsWith(".xlsx")) {
                tvDateTime.setText(Formatter.formatShortFileSize(ctx, attachFile.length()));
                ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_excel));
            } else if (fileNameLower.endsWith(".ppt") || fileNameLower.endsWith(".pptx")) {
                tvDateTime.setText(Formatter.formatShortFileSize(ctx, attachFile.length()));
                ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_ppt));
            } else if (fileNameLower.endsWith(".jpg") || fileNameLower.endsWith(".jpeg")
                    || fileNameLower.endsWith(".png")) {
                // Only jpg, jpeg and png get a real thumbnail. The other image extensions below
                // just show the placeholder icon.
                if (attachFile.exists()) {
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only reads the image header to fill
                    // outWidth and outHeight and allocates no pixels. A 1920 by 1080 image
                    // therefore shows "1920 x 1080px ~ " followed by its formatted size.
                    bmOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(attachFile.getAbsolutePath(), bmOptions);
                    tvDateTime.setText(bmOptions.outWidth + " x " + bmOptions.outHeight + "px ~ " + Formatter.formatShortFileSize(ctx, attachFile.length()));

                    Glide.with(ctx)
                            .load(attachFile.getAbsoluteFile())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .centerCrop()
                            .into(ivIcon);
                } else {
                    // The remote load skips Glide's disk cache and shows the placeholder until the
                    // image arrives. The size text is not set in this branch.
                    String path = mPreviewUrl + fileName;
                    Glide.with(ctx)
                            .load(path)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(ctx.getDrawable(R.drawable.ic_image_placeholder))
                            .into(ivIcon);
                }
            } else if (fileNameLower.endsWith(".tif") || fileNameLower.endsWith(".tiff")
                    || fileNameLower.endsWith(".bmp") || fileNameLower.endsWith(".webp")
                    || fileNameLower.endsWith(".gif")) {
                tvDateTime.setText(Formatter.formatShortFileSize(ctx, attachFile.length()));
                ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_image_placeholder));
            } else {
                tvDateTime.setText(Formatter.formatShortFileSize(ctx, attachFile.length()));
                ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_file_other));
            }
        } else {
            // With no file name, the size text is cleared and the generic icon is shown, so a
            // recycled row does not keep the previous values.
            tvDateTime.setText("");
            ivIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_file_other));
        }
    }

}
