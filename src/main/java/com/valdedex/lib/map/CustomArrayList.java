/*
 * An ArrayList of string maps that reports its size to an OnSizeChange callback after each single
 * add, indexed add, indexed remove, object remove and removeAll. An add that makes the size
 * exactly equal to the limit also calls setOnLimit(true). Each of the overridden removes calls
 * setOnLimit(false) whenever the size left is below the limit. Other mutators, such as addAll, set
 * or clear, fall through to ArrayList and call neither method.
 */
package com.valdedex.lib.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CustomArrayList extends ArrayList<HashMap<String,String>>
{
    private static final long serialVersionUID = -3058840844728199504L;
    public interface OnSizeChange
    {
        void onChangeSize(int size);
        void setOnLimit(boolean limit);
    }
    private int mLimitTotal;
    /**
     * Each overridden mutator calls this without a null check, so it must be non-null before the
     * first change.
     */
    private OnSizeChange mOnSizeChange;

    public CustomArrayList(int limitTotal,OnSizeChange onSizeChange)
    {
        mLimitTotal = limitTotal;
        mOnSizeChange = onSizeChange;
    }

    @Override
    public boolean add(HashMap<String, String> object)
    {
        boolean result = super.add(object);
        int total = this.size();
        mOnSizeChange.onChangeSize(total);
        // This checks equality, not >=: with a limit of 3, the third add signals true and a fourth
        // add signals nothing further.
        if (total == mLimitTotal)
        {
            mOnSizeChange.setOnLimit(true);
        }
        return result;
    }

    @Override
    public void add(int location, HashMap<String, String> object)
    {
        super.add(location, object);
        int total = this.size();
        mOnSizeChange.onChangeSize(total);
        if (total == mLimitTotal)
        {
            mOnSizeChange.setOnLimit(true);
        }
    }

    @Override
    public HashMap<String, String> remove(int index)
    {
        HashMap<String, String> result = super.remove(index);
        int total = this.size();
        mOnSizeChange.onChangeSize(total);
        // This fires on every removal that leaves fewer than the limit, even if the list was
        // already below it.
        if (total < mLimitTotal)
        {
            mOnSizeChange.setOnLimit(false);
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> collection)
    {
        boolean result = super.removeAll(collection);
        int total = this.size();
        mOnSizeChange.onChangeSize(total);
        if (total < mLimitTotal)
        {
            mOnSizeChange.setOnLimit(false);
        }
        return result;
    }

    @Override
    public boolean remove(Object object)
    {
        // The callbacks run even when the object was not found and the size is unchanged.
        boolean result = super.remove(object);
        int total = this.size();
        mOnSizeChange.onChangeSize(total);
        if (total < mLimitTotal)
        {
            mOnSizeChange.setOnLimit(false);
        }
        return result;
    }

    /**
     * No callback is sent here; the new limit is compared only on the next add or remove.
     */
    public void setLimit(int mLimitTotal)
    {
        this.mLimitTotal = mLimitTotal;
    }
}
