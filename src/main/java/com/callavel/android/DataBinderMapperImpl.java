/*
 * Maps layout resource ids to generated binding classes for three layouts. getDataBinder turns an
 * R.layout id into a local code and checks that the root view's tag is the expected
 * "layout/<name>_0" string. A matching tag yields a new binding object, a mismatch throws, and an
 * unknown layout returns null. getLayoutId does the reverse lookup from tag to layout id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies adds the base
 * adapters mapper so its layouts resolve too.
 */
package com.callavel.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callavel.android.databinding.AaRedeemByEmailBindingImpl;
import com.callavel.android.databinding.AaRedeemCodeBindingImpl;
import com.callavel.android.databinding.AaSimpleActionItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for missing keys, so 0 means a
   * layout this mapper does not know.
   */
  private static final int LAYOUT_AAREDEEMBYEMAIL = 1;

  private static final int LAYOUT_AAREDEEMCODE = 2;

  private static final int LAYOUT_AASIMPLEACTIONITEM = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aa_redeem_by_email, LAYOUT_AAREDEEMBYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aa_redeem_code, LAYOUT_AAREDEEMCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aa_simple_action_item, LAYOUT_AASIMPLEACTIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids give 0, skip this block and return null so another mapper can handle
    // them.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched, so it fails here instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AAREDEEMBYEMAIL: {
          // For example, a view inflated from aa_redeem_by_email carries this tag and gets an
          // AaRedeemByEmailBindingImpl; any other tag throws below.
          if ("layout/aa_redeem_by_email_0".equals(tag)) {
            return new AaRedeemByEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aa_redeem_by_email is invalid. Received: " + tag);
        }
        case  LAYOUT_AAREDEEMCODE: {
          if ("layout/aa_redeem_code_0".equals(tag)) {
            return new AaRedeemCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aa_redeem_code is invalid. Received: " + tag);
        }
        case  LAYOUT_AASIMPLEACTIONITEM: {
          if ("layout/aa_simple_action_item_0".equals(tag)) {
            return new AaSimpleActionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aa_simple_action_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked; the method returns null in every
      // case that does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 3, so unknown ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same value a null tag gives.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 3 paired with their names; id 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "model");
      sKeys.put(3, "viewHolder");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/aa_redeem_by_email_0", R.layout.aa_redeem_by_email);
      sKeys.put("layout/aa_redeem_code_0", R.layout.aa_redeem_code);
      sKeys.put("layout/aa_simple_action_item_0", R.layout.aa_simple_action_item);
    }
  }
}
