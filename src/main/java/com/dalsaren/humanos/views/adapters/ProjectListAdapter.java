/*
 * Shows a searchable list of projects in a RecyclerView, one row_project row per item. The
 * constructor's list is kept as original_items and, at first, also as filtered_items;
 * onBindViewHolder, getItem and getItemCount all read filtered_items, while ItemFilter reads
 * original_items and replaces filtered_items with the matches. Each row shows the name, a marker
 * when the project's ID equals the previously selected one, a circular icon loaded with Glide, and
 * greyed styling when the project is inactive. Row taps go to the listener set through
 * setOnItemClickListener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder> implements Filterable {

	/**
	 * Full list from the caller; ItemFilter only reads it.
	 */
	private List<ProjectModel> original_items = new ArrayList<>();
	/**
	 * Starts as the same object as original_items; after the first filter run it is a new list
	 * holding only the matches.
	 */
	private List<ProjectModel> filtered_items = original_items;//filtered data

	private final Context ctx;

	private ItemFilter mFilter = new ItemFilter();

	/**
	 * Project whose row gets the ivPreviousSelected marker; null marks no row.
	 */
	private ProjectModel mLastSelectProject;

	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, ProjectModel obj, int position);
	}

	public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
		this.mOnItemClickListener = mItemClickListener;
	}

	/**
	 * The list is held by reference, so later changes the caller makes to it appear once
	 * notifyDataSetChanged is called.
	 */
	public ProjectListAdapter(Context ctx, List<ProjectModel> items, ProjectModel previousSeletedProject) {
		this.original_items = items;
		filtered_items = items;
		this.ctx = ctx;
		this.mLastSelectProject = previousSeletedProject;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout lyt_parent;
		public ImageView ivPreviousSelected;
		public TextView tvProjectName;
		public ImageView ivProjectIcon;

		public ViewHolder(View v) {
			super(v);

			lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
			ivProjectIcon = (ImageView) v.findViewById(R.id.ivProjectIcon);
			ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
			tvProjectName = (TextView) v.findViewById(R.id.tvLeaveType);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_project, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// position indexes filtered_items, so after filtering it counts among the matches, not the
		// full list.
		final ProjectModel p = filtered_items.get(position);

		holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(p.getProjectName()));
 		if(mLastSelectProject != null && mLastSelectProject.getProjectID() == p.getProjectID()) {
			holder.ivPreviousSelected.setVisibility(View.VISIBLE);
		} else {
			holder.ivPreviousSelected.setVisibility(View.GONE);
		}
		bindPhoto(p, holder.ivProjectIcon);

		// Inactive projects stay listed and clickable; only grey_disable text and a
		// half-transparent icon (alpha 0.5 against 1.0) mark them, and both branches set both
		// values so a recycled row keeps no earlier styling.
		if(p.getIsActive()) {
			holder.tvProjectName.setTextColor(ctx.getResources().getColor(R.color.grey_dark));
			holder.ivProjectIcon.setAlpha((float) 1.0);
		} else {
			holder.tvProjectName.setTextColor(ctx.getResources().getColor(R.color.grey_disable));
			holder.ivProjectIcon.setAlpha((float) 0.5);
		}

		// Click on item
		holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, p, position);
				}
			}
		});
	}

	/**
	 * Uses the icon file in the cache directory when one named by getIconFileName exists;
	 * otherwise loads Constant.getProjectIconUrl() plus that name and lets Glide keep it on disk.
	 * Both paths crop to a circle and show ic_unnamed_project while loading and on error.
	 */
	private void bindPhoto(ProjectModel m, ImageView imageView) {
		//Check local before call service
		File ImageFolder = Contextor.getInstance().getContext().getCacheDir();
		File mPhotoFile = new File(ImageFolder, Utils.getBlankIfStringNullOrEmpty(m.getIconFileName()));

		if (mPhotoFile.exists()) {
			Glide.with(ctx)
					.load(mPhotoFile.getAbsoluteFile())
					.placeholder(R.drawable.ic_unnamed_project)
					.transform(new CircleTransform(ctx))
					.dontAnimate()
					.error(R.drawable.ic_unnamed_project)
					.into(imageView);
		} else {
			String link = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(m.getIconFileName());
			Glide.with(ctx)
					.load(link)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.transform(new CircleTransform(ctx))
					.placeholder(R.drawable.ic_unnamed_project)
					.dontAnimate()
					.error(R.drawable.ic_unnamed_project)
					.into(imageView);
		}
	}

	public ProjectModel getItem(int position) {
		return filtered_items.get(position);
	}

	@Override
	public int getItemCount() {
		return filtered_items.size();
	}

	/**
	 * Resets both lists to the new one, dropping any filter result; it does not notify, so the
	 * caller must call notifyDataSetChanged.
	 */
	public void swapItems(List<ProjectModel> items) {
		this.original_items = items;
		this.filtered_items = items;
	}

	private class ItemFilter extends Filter {
		/**
		 * Runs on the Filter worker thread and keeps each project whose name, with null read as
		 * blank, contains the constraint ignoring case. For example "ma" keeps "Marketing" but not
		 * "Sales", and an empty constraint keeps every project.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			String filterString = constraint.toString().toLowerCase();

			FilterResults results = new FilterResults();

			final List<ProjectModel> list = original_items;

			int count = list.size();
			final ArrayList<ProjectModel> nlist = new ArrayList<>();

			String filterableString;

			for (int i = 0; i < count; i++) {
				filterableString = Utils.getBlankIfStringNullOrEmpty(list.get(i).getProjectName());
				if (filterableString.toLowerCase().contains(filterString)) {
					nlist.add(list.get(i));
				}
			}

			results.values = nlist;

			return results;
		}

		/**
		 * Runs on the main thread, so replacing filtered_items and notifying together keep
		 * getItemCount in step with what is drawn.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filtered_items = (ArrayList<ProjectModel>) results.values;
			notifyDataSetChanged();
		}

	}
}
