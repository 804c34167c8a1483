/*
 * Gives a ViewPager2 one image page for each page of the shared PdfHelper, and each bind renders
 * its page synchronously at the pager's width. The item count comes straight from the helper, so
 * after another file is opened the adapter has to be told that its data changed.
 */
package com.dalsaren.humanos.managers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.databinding.ItemPdfPageBinding;

/**
 * One pager page per PDF page, rendered at the pager's width when it is bound.
 */
public class PdfPagerAdapter extends RecyclerView.Adapter<PdfPagerAdapter.PageHolder> {
    private final PdfHelper pdfHelper;
    private final ViewPager2 viewPager;

    public PdfPagerAdapter(PdfHelper pdfHelper, ViewPager2 viewPager) {
        this.pdfHelper = pdfHelper;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(ItemPdfPageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Before the pager is laid out its width is 0, so the screen width in pixels is used
        // instead.
        int width = viewPager.getWidth() > 0 ? viewPager.getWidth()
                : viewPager.getResources().getDisplayMetrics().widthPixels;
        // Rendering runs on the main thread during binding, and each bind creates a new full-width
        // bitmap.
        holder.binding.pageImage.setImageBitmap(pdfHelper.renderPage(position, width));
    }

    @Override
    public int getItemCount() {
        return pdfHelper.getPageCount();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ItemPdfPageBinding binding;

        PageHolder(ItemPdfPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
