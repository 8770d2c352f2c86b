/*
 * Serves a pager from the caller's lists of prize types and fragments. There is one page per
 * fragment, titled from the type at the same index, and only the current page is resumed.
 */
package com.pritania.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.fragment.SkinChoiceFragment;
import com.sw.basiclib.entity.Type;

import java.util.List;

/**
 * One SkinChoiceFragment per prize type. The lists are the caller's own instances, so the caller
 * refills them and calls notifyDataSetChanged.
 */
public class SkinChoicePagerAdapter extends FragmentPagerAdapter {

    private final List<Type> mTypes;
    private final List<SkinChoiceFragment> mFragments;

    public SkinChoicePagerAdapter(FragmentManager fm, List<Type> types, List<SkinChoiceFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTypes = types;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public SkinChoiceFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object, not its position. A fragment moved to a new index
        // keeps its id, and a new instance in a slot gets a new one.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for fragments no longer in the list makes notifyDataSetChanged
        // drop their pages.
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTypes.get(position).getTitle();
    }
}
