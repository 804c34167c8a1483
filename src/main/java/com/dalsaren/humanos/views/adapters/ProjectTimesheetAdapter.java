/*
 * Shows a searchable project list for timesheet entry, one row_project row per item, with every
 * row drawn in the same active style regardless of the project's active flag. original_items keeps
 * the caller's list and filtered_items holds what is shown; ItemFilter builds matches from
 * original_items and swaps them into filtered_items. Each row shows the name, a marker for the
 * previously selected project matched by ID, and a circular icon from the cache directory or the
 * icon URL. Taps are passed to the listener set through setOnItemClickListener.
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

public class ProjectTimesheetAdapter extends RecyclerView.Adapter<ProjectTimesheetAdapter.ViewHolder> implements Filterable {

	/**
	 * Caller's full list; filtering reads it and leaves it unchanged.
	 */
	private List<ProjectModel> original_items = new ArrayList<>();
	/**
	 * Same object as original_items until a filter result replaces it.
	 */
	private List<ProjectModel> filtered_items = original_items;//filtered data

	private final Context ctx;

	private ItemFilter mFilter = new ItemFilter();

	/**
	 * Project to mark as previously chosen; null leaves every marker hidden.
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
	 * Both lists point at the caller's list, so nothing is copied here.
	 */
	public ProjectTimesheetAdapter(Context ctx, List<ProjectModel> items, ProjectModel previousSeletedProject) {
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
		// position is an index into filtered_items, which may be a filtered subset.
		final ProjectModel p = filtered_items.get(position);

		holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(p.getProjectName()));
 		// Comparing IDs rather than objects lets the marker find the project even when the list
 		// holds different instances.
 		if(mLastSelectProject != null && mLastSelectProject.getProjectID() == p.getProjectID()) {
			holder.ivPreviousSelected.setVisibility(View.VISIBLE);
		} else {
			holder.ivPreviousSelected.setVisibility(View.GONE);
		}
		bindPhoto(p, holder.ivProjectIcon);

			// Every project gets the full-colour name and opaque icon here, so inactive projects
			// look the same as active ones.
			holder.tvProjectName.setTextColor(ctx.getResources().getColor(R.color.grey_dark));
			holder.ivProjectIcon.setAlpha((float) 1.0);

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
	 * Checks the cache directory for a file named by getIconFileName first and only otherwise
	 * builds the URL from Constant.getProjectIconUrl(); both loads crop to a circle and fall back
	 * to ic_unnamed_project while loading or on failure.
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

	private class ItemFilter extends Filter {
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

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filtered_items = (ArrayList<ProjectModel>) results.values;
			notifyDataSetChanged();
		}

	}
}
