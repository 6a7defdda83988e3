/*
 * Turns a list of sections into flat RecyclerView positions. getItemCount asks the subclass for
 * the shape of each section and fills three parallel lookup arrays. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then read those arrays to send each position to the
 * subclass's header, item or footer methods. The arrays change only inside getItemCount, so they
 * describe the list as it was at the last count.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Base for lists made of sections, each a header, its items and an optional footer. Subclasses
 * describe the sections; this class maps the flat adapter positions onto them.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are both the markers stored in types and the view types given to the create
     * methods. Item rows therefore always reach onCreateItemViewHolder with viewType 2.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * Per flat position: its view type, its section and its index within the section.
     */
    private int[] types = new int[0];
    private int[] sections = new int[0];
    private int[] positions = new int[0];

    public SectionedRecyclerViewAdapter() {
    }

    /**
     * Sections are rebuilt on every call, so a section opened or closed before notifyDataSetChanged
     * is counted when the list asks for its size again.
     */
    @Override
    public int getItemCount() {
        // The first pass only counts rows: one header per section, its items, and one footer if
        // the section has one. For example, two sections with 3 and 0 items, where only the first
        // has a footer, give (1+3+1)+(1+0+0)=6 rows.
        int total = 0;
        int sectionCount = getSectionCount();
        for (int s = 0; s < sectionCount; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        // New arrays are made on each call, sized to the new total, so a shorter list keeps no
        // stale entries.
        types = new int[total];
        sections = new int[total];
        positions = new int[total];
        // The second pass fills the arrays in display order. In the example, positions 0 to 5
        // become header0, item 0/0, item 0/1, item 0/2, footer0 and header1.
        int index = 0;
        for (int s = 0; s < sectionCount; s++) {
            types[index] = TYPE_HEADER;
            sections[index] = s;
            index++;
            // getItemCountForSection is called again here, so it must return the same value as in
            // the first pass; otherwise index would not end at total. Header and footer rows keep
            // position 0 in positions, and that value is never read.
            int items = getItemCountForSection(s);
            for (int p = 0; p < items; p++) {
                types[index] = TYPE_ITEM;
                sections[index] = s;
                positions[index] = p;
                index++;
            }
            if (hasFooterInSection(s)) {
                types[index] = TYPE_FOOTER;
                sections[index] = s;
                index++;
            }
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the array built by the last getItemCount. A position past that count throws
        // ArrayIndexOutOfBoundsException.
        return types[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts are unchecked. The holder each create method returns must be the H, F or VH
        // the subclass declared, or a ClassCastException is thrown at bind.
        if (types[position] == TYPE_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, sections[position]);
        } else if (types[position] == TYPE_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, sections[position]);
        } else {
            onBindItemViewHolder((VH) holder, sections[position], positions[position]);
        }
    }

    /**
     * Every section gets a header row, so the number of sections is also the number of headers.
     */
    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
