package com.callavel.android.uis

/**
 * extension function to update list data in a [NoDataRecyclerAdapter]
 *
 * Handles the empty list state of the adapter
 *
 * The operation suggested by the [block] should do only the work related to changing
 * the list items. Things like managing the empty list state will be done by this function
 */
fun <VIEW_HOLDER : NoDataRecyclerAdapter.NoDataViewHolder, DATA_TYPE>
        NoDataRecyclerAdapter<VIEW_HOLDER, DATA_TYPE>.acceptDataList(
    list: List<DATA_TYPE>?,
    block: (NoDataRecyclerAdapter<VIEW_HOLDER, DATA_TYPE>, List<DATA_TYPE>) -> Unit
) {
    if (list != null && list.isNotEmpty()) {
        block(this, list)
        mode = 4
    } else {
        // A pending reload with null or empty input skips block, so the current items stay;
        // without a pending reload, block receives an empty list.
        mode = if (pendingReload) NoDataRecyclerAdapter.MODE_EMPTY
            else 4
        if (!pendingReload) {
            block(this, emptyList())
        }
    }
    notifyDataSetChanged()
}
