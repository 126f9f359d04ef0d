/*
 * Resolves 34 Android layouts to their data binding classes for the androidx data binding runtime.
 * A static SparseIntArray turns each R.layout ID into a local number from 1 to 34. getDataBinder
 * switches on that number, checks that the root view's tag equals the exact string expected for
 * that layout, and builds the matching binding object. getLayoutId runs the other way, from tag
 * string to R.layout ID, through a HashMap in a nested holder class that is filled on first use.
 * collectDependencies adds the library's base adapters mapper, and convertBrIdToString names
 * binding IDs from a one-entry table.
 */
package com.quadano.lzswjj;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadano.lzswjj.databinding.ActivityAboutBindingImpl;
import com.quadano.lzswjj.databinding.ActivityAreaBindingImpl;
import com.quadano.lzswjj.databinding.ActivityChinaMapBindingImpl;
import com.quadano.lzswjj.databinding.ActivityCompass1BindingImpl;
import com.quadano.lzswjj.databinding.ActivityCompassBindingImpl;
import com.quadano.lzswjj.databinding.ActivityExplainBindingImpl;
import com.quadano.lzswjj.databinding.ActivityFeedbackBindingImpl;
import com.quadano.lzswjj.databinding.ActivityLineBindingImpl;
import com.quadano.lzswjj.databinding.ActivityLoginBindingImpl;
import com.quadano.lzswjj.databinding.ActivityMainBindingImpl;
import com.quadano.lzswjj.databinding.ActivityMapDetailsBindingImpl;
import com.quadano.lzswjj.databinding.ActivityMapToolBindingImpl;
import com.quadano.lzswjj.databinding.ActivityPayBindingImpl;
import com.quadano.lzswjj.databinding.ActivityPdfDetailsBindingImpl;
import com.quadano.lzswjj.databinding.ActivityPoiBindingImpl;
import com.quadano.lzswjj.databinding.ActivityProtocolBindingImpl;
import com.quadano.lzswjj.databinding.ActivityRegisterBindingImpl;
import com.quadano.lzswjj.databinding.ActivitySearchAddressBindingImpl;
import com.quadano.lzswjj.databinding.ActivitySettingBindingImpl;
import com.quadano.lzswjj.databinding.ActivityShareBindingImpl;
import com.quadano.lzswjj.databinding.ActivitySpeedBindingImpl;
import com.quadano.lzswjj.databinding.ActivitySummaryBindingImpl;
import com.quadano.lzswjj.databinding.ActivityVistaAllBindingImpl;
import com.quadano.lzswjj.databinding.ActivityVistaBindingImpl;
import com.quadano.lzswjj.databinding.ActivityWelcomeBindingImpl;
import com.quadano.lzswjj.databinding.DialogMapTypeBindingImpl;
import com.quadano.lzswjj.databinding.FragmentAreaBindingImpl;
import com.quadano.lzswjj.databinding.FragmentChinaMapBindingImpl;
import com.quadano.lzswjj.databinding.FragmentHomeBindingImpl;
import com.quadano.lzswjj.databinding.FragmentLineBindingImpl;
import com.quadano.lzswjj.databinding.FragmentPoiBindingImpl;
import com.quadano.lzswjj.databinding.FragmentSettingBindingImpl;
import com.quadano.lzswjj.databinding.FragmentVistaBindingImpl;
import com.quadano.lzswjj.databinding.FragmentVistaListBindingImpl;
import com.yydd.wxdtgqmf.qjvr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup table here is static, filled once during class initialization and then only read,
 * so one instance behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key; getDataBinder
   * treats 0 as an unknown layout, so no real layout may be given 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAREA = 2;

  private static final int LAYOUT_ACTIVITYCHINAMAP = 3;

  /**
   * The compass and compass1 layouts get separate numbers and separate binding classes, so their
   * cases and tags must not be swapped.
   */
  private static final int LAYOUT_ACTIVITYCOMPASS = 4;

  private static final int LAYOUT_ACTIVITYCOMPASS1 = 5;

  private static final int LAYOUT_ACTIVITYEXPLAIN = 6;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 7;

  private static final int LAYOUT_ACTIVITYLINE = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMAPDETAILS = 11;

  private static final int LAYOUT_ACTIVITYMAPTOOL = 12;

  private static final int LAYOUT_ACTIVITYPAY = 13;

  private static final int LAYOUT_ACTIVITYPDFDETAILS = 14;

  private static final int LAYOUT_ACTIVITYPOI = 15;

  private static final int LAYOUT_ACTIVITYPROTOCOL = 16;

  private static final int LAYOUT_ACTIVITYREGISTER = 17;

  private static final int LAYOUT_ACTIVITYSEARCHADDRESS = 18;

  private static final int LAYOUT_ACTIVITYSETTING = 19;

  private static final int LAYOUT_ACTIVITYSHARE = 20;

  private static final int LAYOUT_ACTIVITYSPEED = 21;

  private static final int LAYOUT_ACTIVITYSUMMARY = 22;

  private static final int LAYOUT_ACTIVITYVISTA = 23;

  private static final int LAYOUT_ACTIVITYVISTAALL = 24;

  /**
   * Numbers 1 to 25 cover activity layouts; the dialog and fragment layouts continue the same
   * sequence, since all of them share one switch.
   */
  private static final int LAYOUT_ACTIVITYWELCOME = 25;

  private static final int LAYOUT_DIALOGMAPTYPE = 26;

  private static final int LAYOUT_FRAGMENTAREA = 27;

  private static final int LAYOUT_FRAGMENTCHINAMAP = 28;

  private static final int LAYOUT_FRAGMENTHOME = 29;

  private static final int LAYOUT_FRAGMENTLINE = 30;

  private static final int LAYOUT_FRAGMENTPOI = 31;

  private static final int LAYOUT_FRAGMENTSETTING = 32;

  private static final int LAYOUT_FRAGMENTVISTA = 33;

  /**
   * 34 is the highest local number and also the entry count both lookup tables are sized for;
   * adding a layout means a new constant, a table entry here, a case in getDataBinder and a tag
   * entry in TagLayoutIdHolder.
   */
  private static final int LAYOUT_FRAGMENTVISTALIST = 34;

  /**
   * Maps R.layout resource IDs to the local numbers above; the initial capacity of 34 holds every
   * entry, so filling it never grows the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Runs once when the class is initialized, before any method can read the table; each layout
    // appears exactly once, and a repeated key would overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_area, LAYOUT_ACTIVITYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_china_map, LAYOUT_ACTIVITYCHINAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass, LAYOUT_ACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_compass1, LAYOUT_ACTIVITYCOMPASS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_explain, LAYOUT_ACTIVITYEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line, LAYOUT_ACTIVITYLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_details, LAYOUT_ACTIVITYMAPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_tool, LAYOUT_ACTIVITYMAPTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_details, LAYOUT_ACTIVITYPDFDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poi, LAYOUT_ACTIVITYPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protocol, LAYOUT_ACTIVITYPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_address, LAYOUT_ACTIVITYSEARCHADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speed, LAYOUT_ACTIVITYSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary, LAYOUT_ACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vista, LAYOUT_ACTIVITYVISTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vista_all, LAYOUT_ACTIVITYVISTAALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_map_type, LAYOUT_DIALOGMAPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_area, LAYOUT_FRAGMENTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_china_map, LAYOUT_FRAGMENTCHINAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_line, LAYOUT_FRAGMENTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi, LAYOUT_FRAGMENTPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vista, LAYOUT_FRAGMENTVISTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vista_list, LAYOUT_FRAGMENTVISTALIST);
  }

  /**
   * Returns a new one-element list on each call, holding the base adapters mapper from the
   * androidx library so the runtime can consult it for layouts this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class has the same simple name,
    // DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only ID 0 has a name, '_all'; any other ID returns null, since SparseArray.get gives null for
   * a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // First use here triggers BrIdHolder's static initializer, so the table is built only when a
    // name is requested.
    return BrIdHolder.brIdToName.get(localId);
  }

  /**
   * Builds the binding for one root view. A layoutId not in the table yields 0, skips everything
   * and returns null; for a known layout a missing tag throws RuntimeException and a wrong tag
   * throws IllegalArgumentException naming the layout and the tag received. Example:
   * R.layout.fragment_poi maps to 31, so a view tagged 'layout/fragment_poi_0' returns a new
   * FragmentPoiBindingImpl, while the same view tagged 'layout/fragment_home_0' throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 test is what separates known layouts from unknown ones, relying on SparseIntArray
    // returning 0 for absent keys.
    if(localizedLayoutId > 0) {
      // The tag is read once and checked for null before the switch, so a missing tag gives the
      // same generic message whatever the layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before any tag comparison, so an untagged root view of any of the 34 layouts
        // fails here.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal rather than on the tag, so a tag of another
      // type, such as an Integer, just fails the comparison and reaches the
      // IllegalArgumentException instead of failing a cast.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Each literal must match, character for character, the key TagLayoutIdHolder stores for
          // the same layout, since getLayoutId and this check are two halves of one mapping.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // Reached when the tag is non-null but differs from the expected literal, for example a
          // view tagged 'layout/activity_area_0' passed with the activity_about layout ID; the
          // message carries that received tag.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAREA: {
          if ("layout/activity_area_0".equals(tag)) {
            return new ActivityAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHINAMAP: {
          if ("layout/activity_china_map_0".equals(tag)) {
            return new ActivityChinaMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_china_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPASS: {
          if ("layout/activity_compass_0".equals(tag)) {
            return new ActivityCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compass is invalid. Received: " + tag);
        }
        // The trailing 1 is part of the layout name, so 'layout/activity_compass1_0' and
        // 'layout/activity_compass_0' are distinct tags that pick different binding classes.
        case  LAYOUT_ACTIVITYCOMPASS1: {
          if ("layout/activity_compass1_0".equals(tag)) {
            return new ActivityCompass1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compass1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPLAIN: {
          if ("layout/activity_explain_0".equals(tag)) {
            return new ActivityExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLINE: {
          if ("layout/activity_line_0".equals(tag)) {
            return new ActivityLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAPDETAILS: {
          if ("layout/activity_map_details_0".equals(tag)) {
            return new ActivityMapDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAPTOOL: {
          if ("layout/activity_map_tool_0".equals(tag)) {
            return new ActivityMapToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFDETAILS: {
          if ("layout/activity_pdf_details_0".equals(tag)) {
            return new ActivityPdfDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOI: {
          if ("layout/activity_poi_0".equals(tag)) {
            return new ActivityPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOCOL: {
          if ("layout/activity_protocol_0".equals(tag)) {
            return new ActivityProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHADDRESS: {
          if ("layout/activity_search_address_0".equals(tag)) {
            return new ActivitySearchAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPEED: {
          if ("layout/activity_speed_0".equals(tag)) {
            return new ActivitySpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUMMARY: {
          if ("layout/activity_summary_0".equals(tag)) {
            return new ActivitySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVISTA: {
          if ("layout/activity_vista_0".equals(tag)) {
            return new ActivityVistaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vista is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVISTAALL: {
          if ("layout/activity_vista_all_0".equals(tag)) {
            return new ActivityVistaAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vista_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // The only dialog layout; it is checked and built exactly like the activity layouts, with
        // its own tag and binding class.
        case  LAYOUT_DIALOGMAPTYPE: {
          if ("layout/dialog_map_type_0".equals(tag)) {
            return new DialogMapTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_map_type is invalid. Received: " + tag);
        }
        // Fragment layouts start here; their tags use the same 'layout/<name>_0' form as the
        // activity ones.
        case  LAYOUT_FRAGMENTAREA: {
          if ("layout/fragment_area_0".equals(tag)) {
            return new FragmentAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHINAMAP: {
          if ("layout/fragment_china_map_0".equals(tag)) {
            return new FragmentChinaMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_china_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINE: {
          if ("layout/fragment_line_0".equals(tag)) {
            return new FragmentLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_line is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOI: {
          if ("layout/fragment_poi_0".equals(tag)) {
            return new FragmentPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISTA: {
          if ("layout/fragment_vista_0".equals(tag)) {
            return new FragmentVistaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vista is invalid. Received: " + tag);
        }
        // Last case: 34 constants, 34 table entries and 34 cases line up one to one, so every
        // positive local number lands in some case.
        case  LAYOUT_FRAGMENTVISTALIST: {
          if ("layout/fragment_vista_list_0".equals(tag)) {
            return new FragmentVistaListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vista_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layoutId: each case either returns a binding or throws, and the
    // table holds no value outside 1 to 34.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout ID. A null or unknown tag returns 0; a
   * null tag returns before TagLayoutIdHolder is touched, so that class is loaded only on the
   * first non-null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Kept as a boxed Integer so a missing key shows as null; unboxing only after the null test
    // avoids a NullPointerException. Example: 'layout/activity_pay_0' gives R.layout.activity_pay,
    // while 'layout/activity_pay_1' gives 0.
    Integer tmpVal = TagLayoutIdHolder.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array form of the lookup: null or empty arrays return null, a known layout whose first view
   * has no tag throws RuntimeException, and every other path returns null, as no case here builds
   * a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view form, with 0 meaning an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags of later views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Nested holder whose static block runs on first access to brIdToName, keeping this table out of
   * the outer class's own initialization.
   */
  private static class BrIdHolder {
    static final SparseArray<String> brIdToName = new SparseArray<String>(1);
    static {
      // Key 0 is named '_all'; this is the only entry, matching the capacity of 1 above.
      brIdToName.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag strings, built on first use by getLayoutId.
   * Each key must equal the literal getDataBinder compares for the same layout, or a tag resolved
   * here would then be rejected there.
   */
  private static class TagLayoutIdHolder {
    /**
     * A requested capacity of 34 rounds up to a 64-slot table whose resize threshold at the
     * default 0.75 load factor is 48, so the 34 puts below never cause a rehash.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(34);
    static {
      // Keys follow the 'layout/<layout name>_0' form used in every case of getDataBinder, and
      // values are the same R.layout IDs used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
      tagToLayoutId.put("layout/activity_about_0", R.layout.activity_about);
      tagToLayoutId.put("layout/activity_area_0", R.layout.activity_area);
      tagToLayoutId.put("layout/activity_china_map_0", R.layout.activity_china_map);
      tagToLayoutId.put("layout/activity_compass_0", R.layout.activity_compass);
      tagToLayoutId.put("layout/activity_compass1_0", R.layout.activity_compass1);
      tagToLayoutId.put("layout/activity_explain_0", R.layout.activity_explain);
      tagToLayoutId.put("layout/activity_feedback_0", R.layout.activity_feedback);
      tagToLayoutId.put("layout/activity_line_0", R.layout.activity_line);
      tagToLayoutId.put("layout/activity_login_0", R.layout.activity_login);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_map_details_0", R.layout.activity_map_details);
      tagToLayoutId.put("layout/activity_map_tool_0", R.layout.activity_map_tool);
      tagToLayoutId.put("layout/activity_pay_0", R.layout.activity_pay);
      tagToLayoutId.put("layout/activity_pdf_details_0", R.layout.activity_pdf_details);
      tagToLayoutId.put("layout/activity_poi_0", R.layout.activity_poi);
      tagToLayoutId.put("layout/activity_protocol_0", R.layout.activity_protocol);
      tagToLayoutId.put("layout/activity_register_0", R.layout.activity_register);
      tagToLayoutId.put("layout/activity_search_address_0", R.layout.activity_search_address);
      tagToLayoutId.put("layout/activity_setting_0", R.layout.activity_setting);
      tagToLayoutId.put("layout/activity_share_0", R.layout.activity_share);
      tagToLayoutId.put("layout/activity_speed_0", R.layout.activity_speed);
      tagToLayoutId.put("layout/activity_summary_0", R.layout.activity_summary);
      tagToLayoutId.put("layout/activity_vista_0", R.layout.activity_vista);
      tagToLayoutId.put("layout/activity_vista_all_0", R.layout.activity_vista_all);
      tagToLayoutId.put("layout/activity_welcome_0", R.layout.activity_welcome);
      tagToLayoutId.put("layout/dialog_map_type_0", R.layout.dialog_map_type);
      tagToLayoutId.put("layout/fragment_area_0", R.layout.fragment_area);
      tagToLayoutId.put("layout/fragment_china_map_0", R.layout.fragment_china_map);
      tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_line_0", R.layout.fragment_line);
      tagToLayoutId.put("layout/fragment_poi_0", R.layout.fragment_poi);
      tagToLayoutId.put("layout/fragment_setting_0", R.layout.fragment_setting);
      tagToLayoutId.put("layout/fragment_vista_0", R.layout.fragment_vista);
      // Final entry; a layout added to the switch but left out here makes getLayoutId return 0 for
      // its tag.
      tagToLayoutId.put("layout/fragment_vista_list_0", R.layout.fragment_vista_list);
    }
  }
}
