/*
 * Gives typed access to the views of the activity_main layout, so callers can reach each one
 * without calling findViewById themselves. The one-argument inflate delegates to the
 * three-argument inflate, which builds the view tree and passes its root to bind; bind can also be
 * called directly on an existing root. bind looks up 83 ids in a fixed sequence and stops at the
 * first one that is not found. If all are found, it hands every view to the private constructor.
 * Each field is final and set once there, and getRoot returns the top ConstraintLayout.
 */
package ir.rallevan.amatisco.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaredrummler.materialspinner.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.rallevan.amatisco.R;

/**
 * Implements ViewBinding, whose only contract is getRoot. Instances come only from the static
 * inflate and bind methods, because the constructor is private. A binding is never partly filled:
 * either all 83 views were found, or bind threw before construction.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view. It is the only private field and is reached through getRoot. Unlike
   * every other field, it is not found by id: bind receives it as its argument and casts it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the public view fields. Each is assigned once in the constructor, from a lookup that
   * bind has already checked against null. Callers can therefore use these fields without null
   * checks for as long as they hold the binding.
   */
  @NonNull
  public final TextView accont;

  @NonNull
  public final TextView address;

  /**
   * btnCall through btnWallet are twelve Button fields. showOnMap is a thirteenth, declared
   * further down. bind requires every one of them to be present, so removing any of these ids from
   * the layout makes binding fail.
   */
  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnChat;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnGems;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnMadarek;

  @NonNull
  public final Button btnMyOrdersByAndroidId;

  @NonNull
  public final Button btnMyorders;

  @NonNull
  public final Button btnOffers;

  @NonNull
  public final Button btnShop;

  @NonNull
  public final Button btnWallet;

  @NonNull
  public final ImageView chngView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView crdbanner;

  /**
   * Bound from the id edit_profile, so this field name is the camel-case form of the id rather
   * than the id itself. Renaming the id in the layout changes which R.id constant bind must read.
   */
  @NonNull
  public final ImageButton editProfile;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final LinearLayout gotoshoplist;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageButton imgclosenotif;

  @NonNull
  public final ImageButton imgcloseup;

  @NonNull
  public final ImageView imggems;

  /**
   * Typed as CircleImageView from the imported library. That class extends ImageView, so the usual
   * ImageView setters apply to it.
   */
  @NonNull
  public final CircleImageView imgprof;

  @NonNull
  public final ImageView imgstars;

  @NonNull
  public final ConstraintLayout khatCat;

  @NonNull
  public final TextView lastorder;

  @NonNull
  public final TextView lastvisit;

  /**
   * Bound from the id lay_gems. The fields from layMain to layVitrin follow the same pattern of
   * lay_ ids. By contrast, laygemcounter, layinfo, laysort and laystartcounter use ids spelled
   * exactly like their field names.
   */
  @NonNull
  public final ConstraintLayout layGems;

  @NonNull
  public final LinearLayout layMain;

  @NonNull
  public final LinearLayout layMaincateone;

  @NonNull
  public final ConstraintLayout layNotif;

  @NonNull
  public final LinearLayout layNotlogin;

  @NonNull
  public final LinearLayout layPp;

  @NonNull
  public final LinearLayout layProfile;

  @NonNull
  public final LinearLayout layShops;

  @NonNull
  public final LinearLayout laySorting;

  /**
   * Typed as NestedScrollView rather than a plain layout, so scrolling calls such as scrollTo are
   * available on it directly.
   */
  @NonNull
  public final NestedScrollView layVitrin;

  @NonNull
  public final LinearLayout laygemcounter;

  @NonNull
  public final LinearLayout layinfo;

  @NonNull
  public final ConstraintLayout laysort;

  @NonNull
  public final LinearLayout laystartcounter;

  @NonNull
  public final ConstraintLayout lineChat;

  @NonNull
  public final ConstraintLayout lineGems;

  @NonNull
  public final ConstraintLayout lineMadarek;

  /**
   * Bound from the id line_offers, unlike its neighbours lineChat, lineGems, lineMadarek, lineShop
   * and lineWallet, whose ids match their field names.
   */
  @NonNull
  public final ConstraintLayout lineOffers;

  @NonNull
  public final ConstraintLayout lineShop;

  @NonNull
  public final ConstraintLayout lineWallet;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayoutg2;

  @NonNull
  public final BottomNavigationView mainnavigation;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final LinearLayout mykhat;

  @NonNull
  public final TextView phone;

  /**
   * One of three SwipeRefreshLayout fields, each bound to its own id. Their refreshing state and
   * listeners are set separately on each instance; nothing here links them.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshcat;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshprof;

  /**
   * recyclerAlbumnedh through recyclerVitrin are eleven RecyclerView fields. This class only
   * stores the references and sets no adapter on any of them. Each list shows nothing until the
   * caller attaches an adapter.
   */
  @NonNull
  public final RecyclerView recyclerAlbumnedh;

  @NonNull
  public final RecyclerView recyclerBanner;

  @NonNull
  public final RecyclerView recyclerBySells;

  @NonNull
  public final RecyclerView recyclerCategoryOne;

  @NonNull
  public final RecyclerView recyclerCats;

  @NonNull
  public final RecyclerView recyclerCatsTwo;

  @NonNull
  public final RecyclerView recyclerFeeds;

  @NonNull
  public final RecyclerView recyclerNotif;

  @NonNull
  public final RecyclerView recyclerSlider;

  @NonNull
  public final RecyclerView recyclerStores;

  @NonNull
  public final RecyclerView recyclerVitrin;

  @NonNull
  public final LinearLayout scroll1;

  @NonNull
  public final TextView shoplist;

  @NonNull
  public final Button showOnMap;

  /**
   * A dropdown view from the imported MaterialSpinner library. Items and selection listeners are
   * set by the caller; bind only checks that the view exists.
   */
  @NonNull
  public final MaterialSpinner spinnerCat1;

  @NonNull
  public final ImageButton starsInfo;

  @NonNull
  public final TextView state;

  /**
   * This is androidx.appcompat.widget.Toolbar, not android.widget.Toolbar. The appcompat type is
   * the one AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from the id txt_stores_title. It is the only txt field whose id contains underscores.
   */
  @NonNull
  public final TextView txtStoresTitle;

  @NonNull
  public final TextView txtcall;

  @NonNull
  public final TextView txtname;

  @NonNull
  public final TextView txtnotif1;

  @NonNull
  public final TextView txtsh;

  @NonNull
  public final TextView txtup;

  /**
   * Last field. It matches the last constructor parameter and the last lookup in bind, and all
   * three sequences must stay aligned when views are added or removed.
   */
  @NonNull
  public final CardView up;

  /**
   * Private, so the only caller is bind. Arguments are matched by position, and many share a type;
   * for example, thirteen are Button and eleven are RecyclerView. Swapping two same-typed
   * arguments here or at the call in bind would still compile but would wire fields to the wrong
   * views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accont,
      @NonNull TextView address, @NonNull Button btnCall, @NonNull Button btnChat,
      @NonNull Button btnFavorite, @NonNull Button btnGems, @NonNull Button btnLogin,
      @NonNull Button btnLogout, @NonNull Button btnMadarek,
      @NonNull Button btnMyOrdersByAndroidId, @NonNull Button btnMyorders,
      @NonNull Button btnOffers, @NonNull Button btnShop, @NonNull Button btnWallet,
      @NonNull ImageView chngView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardView crdbanner, @NonNull ImageButton editProfile,
      @NonNull FloatingActionButton floatingActionButton, @NonNull LinearLayout gotoshoplist,
      @NonNull ImageView imgBanner, @NonNull ImageButton imgclosenotif,
      @NonNull ImageButton imgcloseup, @NonNull ImageView imggems,
      @NonNull CircleImageView imgprof, @NonNull ImageView imgstars,
      @NonNull ConstraintLayout khatCat, @NonNull TextView lastorder, @NonNull TextView lastvisit,
      @NonNull ConstraintLayout layGems, @NonNull LinearLayout layMain,
      @NonNull LinearLayout layMaincateone, @NonNull ConstraintLayout layNotif,
      @NonNull LinearLayout layNotlogin, @NonNull LinearLayout layPp,
      @NonNull LinearLayout layProfile, @NonNull LinearLayout layShops,
      @NonNull LinearLayout laySorting, @NonNull NestedScrollView layVitrin,
      @NonNull LinearLayout laygemcounter, @NonNull LinearLayout layinfo,
      @NonNull ConstraintLayout laysort, @NonNull LinearLayout laystartcounter,
      @NonNull ConstraintLayout lineChat, @NonNull ConstraintLayout lineGems,
      @NonNull ConstraintLayout lineMadarek, @NonNull ConstraintLayout lineOffers,
      @NonNull ConstraintLayout lineShop, @NonNull ConstraintLayout lineWallet,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayoutg2,
      @NonNull BottomNavigationView mainnavigation, @NonNull TextView mobile,
      @NonNull LinearLayout mykhat, @NonNull TextView phone,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull SwipeRefreshLayout pullToRefreshcat,
      @NonNull SwipeRefreshLayout pullToRefreshprof, @NonNull RecyclerView recyclerAlbumnedh,
      @NonNull RecyclerView recyclerBanner, @NonNull RecyclerView recyclerBySells,
      @NonNull RecyclerView recyclerCategoryOne, @NonNull RecyclerView recyclerCats,
      @NonNull RecyclerView recyclerCatsTwo, @NonNull RecyclerView recyclerFeeds,
      @NonNull RecyclerView recyclerNotif, @NonNull RecyclerView recyclerSlider,
      @NonNull RecyclerView recyclerStores, @NonNull RecyclerView recyclerVitrin,
      @NonNull LinearLayout scroll1, @NonNull TextView shoplist, @NonNull Button showOnMap,
      @NonNull MaterialSpinner spinnerCat1, @NonNull ImageButton starsInfo, @NonNull TextView state,
      @NonNull Toolbar toolbar, @NonNull TextView txtStoresTitle, @NonNull TextView txtcall,
      @NonNull TextView txtname, @NonNull TextView txtnotif1, @NonNull TextView txtsh,
      @NonNull TextView txtup, @NonNull CardView up) {
    // The constructor only assigns fields and does no checking of its own. The non-null guarantee
    // comes entirely from bind having tested each view before reaching the constructor call.
    this.rootView = rootView;
    this.accont = accont;
    this.address = address;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.btnFavorite = btnFavorite;
    this.btnGems = btnGems;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnMadarek = btnMadarek;
    this.btnMyOrdersByAndroidId = btnMyOrdersByAndroidId;
    this.btnMyorders = btnMyorders;
    this.btnOffers = btnOffers;
    this.btnShop = btnShop;
    this.btnWallet = btnWallet;
    this.chngView = chngView;
    this.collapsingToolbar = collapsingToolbar;
    this.crdbanner = crdbanner;
    this.editProfile = editProfile;
    this.floatingActionButton = floatingActionButton;
    this.gotoshoplist = gotoshoplist;
    this.imgBanner = imgBanner;
    this.imgclosenotif = imgclosenotif;
    this.imgcloseup = imgcloseup;
    this.imggems = imggems;
    this.imgprof = imgprof;
    this.imgstars = imgstars;
    this.khatCat = khatCat;
    this.lastorder = lastorder;
    this.lastvisit = lastvisit;
    this.layGems = layGems;
    this.layMain = layMain;
    this.layMaincateone = layMaincateone;
    this.layNotif = layNotif;
    this.layNotlogin = layNotlogin;
    this.layPp = layPp;
    this.layProfile = layProfile;
    this.layShops = layShops;
    this.laySorting = laySorting;
    this.layVitrin = layVitrin;
    this.laygemcounter = laygemcounter;
    this.layinfo = layinfo;
    this.laysort = laysort;
    this.laystartcounter = laystartcounter;
    this.lineChat = lineChat;
    this.lineGems = lineGems;
    this.lineMadarek = lineMadarek;
    this.lineOffers = lineOffers;
    this.lineShop = lineShop;
    this.lineWallet = lineWallet;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutg2 = linearLayoutg2;
    this.mainnavigation = mainnavigation;
    this.mobile = mobile;
    this.mykhat = mykhat;
    this.phone = phone;
    this.pullToRefresh = pullToRefresh;
    this.pullToRefreshcat = pullToRefreshcat;
    this.pullToRefreshprof = pullToRefreshprof;
    this.recyclerAlbumnedh = recyclerAlbumnedh;
    this.recyclerBanner = recyclerBanner;
    this.recyclerBySells = recyclerBySells;
    this.recyclerCategoryOne = recyclerCategoryOne;
    this.recyclerCats = recyclerCats;
    this.recyclerCatsTwo = recyclerCatsTwo;
    this.recyclerFeeds = recyclerFeeds;
    this.recyclerNotif = recyclerNotif;
    this.recyclerSlider = recyclerSlider;
    this.recyclerStores = recyclerStores;
    this.recyclerVitrin = recyclerVitrin;
    this.scroll1 = scroll1;
    this.shoplist = shoplist;
    this.showOnMap = showOnMap;
    this.spinnerCat1 = spinnerCat1;
    this.starsInfo = starsInfo;
    this.state = state;
    this.toolbar = toolbar;
    this.txtStoresTitle = txtStoresTitle;
    this.txtcall = txtcall;
    this.txtname = txtname;
    this.txtnotif1 = txtnotif1;
    this.txtsh = txtsh;
    this.txtup = txtup;
    this.up = up;
  }

  /**
   * Narrows the return type from View, as declared in ViewBinding, to ConstraintLayout. This is
   * legal as a covariant override, and callers get the concrete layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object passed to bind, so repeated calls give the identical view.
    return rootView;
  }

  /**
   * Convenience form for a root that has no parent yet. Without a parent, the inflater cannot
   * build layout params for the root from one.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent together with false is consistent: nothing is attached, and the root
    // keeps only the attributes the inflater can apply without a parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true,
   * parent.addView is called on it, and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when the caller asked to attach.
    // LayoutInflater.inflate returns the parent, not the new layout root, when attachToRoot is
    // true. bind needs the layout's own root, so the attachment is done separately below. Passing
    // parent still lets the inflater create layout params that match it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaches only after inflation has finished. The attached view is exactly the root that
      // bind will wrap.
      parent.addView(root);
    }
    // Every view lookup and the missing-id check happen in bind, so inflate adds no validation of
    // its own.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it; any other class
   * throws ClassCastException after all lookups succeed. findViewById searches rootView and its
   * descendants.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. When a view is missing, it still names that id after
    // the labeled block exits, which is how the error message knows which view failed.
    int id;
    // A labeled block used as a single exit for failures. Any break skips the return at the end of
    // the block and falls through to the throw below. Leaving the block normally is impossible,
    // because its last statement is a return.
    missingId: {
      // Lookups run in the same order as the fields. The first missing id ends the search, so if
      // both btnChat and toolbar were absent, the error would name btnChat, which is checked
      // earlier.
      id = R.id.accont;
      // findViewById returns a generic type, so the cast to TextView happens at this assignment. A
      // view with this id but an incompatible class throws ClassCastException here, instead of
      // taking the null path. If two views share the id, whichever one findViewById reaches first
      // is bound.
      TextView accont = rootView.findViewById(id);
      if (accont == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btnCall;
      Button btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnChat;
      Button btnChat = rootView.findViewById(id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      Button btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnGems;
      Button btnGems = rootView.findViewById(id);
      if (btnGems == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnMadarek;
      Button btnMadarek = rootView.findViewById(id);
      if (btnMadarek == null) {
        break missingId;
      }

      id = R.id.btnMyOrdersByAndroidId;
      Button btnMyOrdersByAndroidId = rootView.findViewById(id);
      if (btnMyOrdersByAndroidId == null) {
        break missingId;
      }

      id = R.id.btnMyorders;
      Button btnMyorders = rootView.findViewById(id);
      if (btnMyorders == null) {
        break missingId;
      }

      id = R.id.btnOffers;
      Button btnOffers = rootView.findViewById(id);
      if (btnOffers == null) {
        break missingId;
      }

      id = R.id.btnShop;
      Button btnShop = rootView.findViewById(id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.btnWallet;
      Button btnWallet = rootView.findViewById(id);
      if (btnWallet == null) {
        break missingId;
      }

      id = R.id.chngView;
      ImageView chngView = rootView.findViewById(id);
      if (chngView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.crdbanner;
      CardView crdbanner = rootView.findViewById(id);
      if (crdbanner == null) {
        break missingId;
      }

      // The R.id constant here is edit_profile, while the local and field are named editProfile.
      // This is one of the places where the id and the Java name differ.
      id = R.id.edit_profile;
      ImageButton editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = rootView.findViewById(id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.gotoshoplist;
      LinearLayout gotoshoplist = rootView.findViewById(id);
      if (gotoshoplist == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.imgclosenotif;
      ImageButton imgclosenotif = rootView.findViewById(id);
      if (imgclosenotif == null) {
        break missingId;
      }

      id = R.id.imgcloseup;
      ImageButton imgcloseup = rootView.findViewById(id);
      if (imgcloseup == null) {
        break missingId;
      }

      id = R.id.imggems;
      ImageView imggems = rootView.findViewById(id);
      if (imggems == null) {
        break missingId;
      }

      id = R.id.imgprof;
      CircleImageView imgprof = rootView.findViewById(id);
      if (imgprof == null) {
        break missingId;
      }

      id = R.id.imgstars;
      ImageView imgstars = rootView.findViewById(id);
      if (imgstars == null) {
        break missingId;
      }

      id = R.id.khatCat;
      ConstraintLayout khatCat = rootView.findViewById(id);
      if (khatCat == null) {
        break missingId;
      }

      id = R.id.lastorder;
      TextView lastorder = rootView.findViewById(id);
      if (lastorder == null) {
        break missingId;
      }

      id = R.id.lastvisit;
      TextView lastvisit = rootView.findViewById(id);
      if (lastvisit == null) {
        break missingId;
      }

      // From here, several ids use the lay_ prefix with an underscore, such as lay_gems, lay_main
      // and lay_notif. The matching fields drop the underscore and capitalise the next letter.
      id = R.id.lay_gems;
      ConstraintLayout layGems = rootView.findViewById(id);
      if (layGems == null) {
        break missingId;
      }

      id = R.id.lay_main;
      LinearLayout layMain = rootView.findViewById(id);
      if (layMain == null) {
        break missingId;
      }

      id = R.id.lay_maincateone;
      LinearLayout layMaincateone = rootView.findViewById(id);
      if (layMaincateone == null) {
        break missingId;
      }

      id = R.id.lay_notif;
      ConstraintLayout layNotif = rootView.findViewById(id);
      if (layNotif == null) {
        break missingId;
      }

      id = R.id.lay_notlogin;
      LinearLayout layNotlogin = rootView.findViewById(id);
      if (layNotlogin == null) {
        break missingId;
      }

      id = R.id.lay_pp;
      LinearLayout layPp = rootView.findViewById(id);
      if (layPp == null) {
        break missingId;
      }

      id = R.id.lay_profile;
      LinearLayout layProfile = rootView.findViewById(id);
      if (layProfile == null) {
        break missingId;
      }

      id = R.id.lay_shops;
      LinearLayout layShops = rootView.findViewById(id);
      if (layShops == null) {
        break missingId;
      }

      id = R.id.lay_sorting;
      LinearLayout laySorting = rootView.findViewById(id);
      if (laySorting == null) {
        break missingId;
      }

      id = R.id.lay_vitrin;
      NestedScrollView layVitrin = rootView.findViewById(id);
      if (layVitrin == null) {
        break missingId;
      }

      id = R.id.laygemcounter;
      LinearLayout laygemcounter = rootView.findViewById(id);
      if (laygemcounter == null) {
        break missingId;
      }

      id = R.id.layinfo;
      LinearLayout layinfo = rootView.findViewById(id);
      if (layinfo == null) {
        break missingId;
      }

      id = R.id.laysort;
      ConstraintLayout laysort = rootView.findViewById(id);
      if (laysort == null) {
        break missingId;
      }

      id = R.id.laystartcounter;
      LinearLayout laystartcounter = rootView.findViewById(id);
      if (laystartcounter == null) {
        break missingId;
      }

      id = R.id.lineChat;
      ConstraintLayout lineChat = rootView.findViewById(id);
      if (lineChat == null) {
        break missingId;
      }

      id = R.id.lineGems;
      ConstraintLayout lineGems = rootView.findViewById(id);
      if (lineGems == null) {
        break missingId;
      }

      id = R.id.lineMadarek;
      ConstraintLayout lineMadarek = rootView.findViewById(id);
      if (lineMadarek == null) {
        break missingId;
      }

      // line_offers is the only underscore id among the line lookups. The other line lookups use
      // ids already in camel case.
      id = R.id.line_offers;
      ConstraintLayout lineOffers = rootView.findViewById(id);
      if (lineOffers == null) {
        break missingId;
      }

      id = R.id.lineShop;
      ConstraintLayout lineShop = rootView.findViewById(id);
      if (lineShop == null) {
        break missingId;
      }

      id = R.id.lineWallet;
      ConstraintLayout lineWallet = rootView.findViewById(id);
      if (lineWallet == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutg2;
      LinearLayout linearLayoutg2 = rootView.findViewById(id);
      if (linearLayoutg2 == null) {
        break missingId;
      }

      id = R.id.mainnavigation;
      BottomNavigationView mainnavigation = rootView.findViewById(id);
      if (mainnavigation == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mykhat;
      LinearLayout mykhat = rootView.findViewById(id);
      if (mykhat == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = rootView.findViewById(id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.pullToRefreshcat;
      SwipeRefreshLayout pullToRefreshcat = rootView.findViewById(id);
      if (pullToRefreshcat == null) {
        break missingId;
      }

      id = R.id.pullToRefreshprof;
      SwipeRefreshLayout pullToRefreshprof = rootView.findViewById(id);
      if (pullToRefreshprof == null) {
        break missingId;
      }

      id = R.id.recyclerAlbumnedh;
      RecyclerView recyclerAlbumnedh = rootView.findViewById(id);
      if (recyclerAlbumnedh == null) {
        break missingId;
      }

      id = R.id.recyclerBanner;
      RecyclerView recyclerBanner = rootView.findViewById(id);
      if (recyclerBanner == null) {
        break missingId;
      }

      id = R.id.recyclerBySells;
      RecyclerView recyclerBySells = rootView.findViewById(id);
      if (recyclerBySells == null) {
        break missingId;
      }

      id = R.id.recyclerCategoryOne;
      RecyclerView recyclerCategoryOne = rootView.findViewById(id);
      if (recyclerCategoryOne == null) {
        break missingId;
      }

      id = R.id.recyclerCats;
      RecyclerView recyclerCats = rootView.findViewById(id);
      if (recyclerCats == null) {
        break missingId;
      }

      id = R.id.recyclerCatsTwo;
      RecyclerView recyclerCatsTwo = rootView.findViewById(id);
      if (recyclerCatsTwo == null) {
        break missingId;
      }

      id = R.id.recyclerFeeds;
      RecyclerView recyclerFeeds = rootView.findViewById(id);
      if (recyclerFeeds == null) {
        break missingId;
      }

      id = R.id.recyclerNotif;
      RecyclerView recyclerNotif = rootView.findViewById(id);
      if (recyclerNotif == null) {
        break missingId;
      }

      id = R.id.recyclerSlider;
      RecyclerView recyclerSlider = rootView.findViewById(id);
      if (recyclerSlider == null) {
        break missingId;
      }

      id = R.id.recyclerStores;
      RecyclerView recyclerStores = rootView.findViewById(id);
      if (recyclerStores == null) {
        break missingId;
      }

      id = R.id.recyclerVitrin;
      RecyclerView recyclerVitrin = rootView.findViewById(id);
      if (recyclerVitrin == null) {
        break missingId;
      }

      id = R.id.scroll1;
      LinearLayout scroll1 = rootView.findViewById(id);
      if (scroll1 == null) {
        break missingId;
      }

      id = R.id.shoplist;
      TextView shoplist = rootView.findViewById(id);
      if (shoplist == null) {
        break missingId;
      }

      id = R.id.showOnMap;
      Button showOnMap = rootView.findViewById(id);
      if (showOnMap == null) {
        break missingId;
      }

      id = R.id.spinnerCat1;
      MaterialSpinner spinnerCat1 = rootView.findViewById(id);
      if (spinnerCat1 == null) {
        break missingId;
      }

      id = R.id.starsInfo;
      ImageButton starsInfo = rootView.findViewById(id);
      if (starsInfo == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Looks up txt_stores_title and stores it as txtStoresTitle. This follows the same
      // underscore-to-camel-case mapping as edit_profile and the lay_ ids.
      id = R.id.txt_stores_title;
      TextView txtStoresTitle = rootView.findViewById(id);
      if (txtStoresTitle == null) {
        break missingId;
      }

      id = R.id.txtcall;
      TextView txtcall = rootView.findViewById(id);
      if (txtcall == null) {
        break missingId;
      }

      id = R.id.txtname;
      TextView txtname = rootView.findViewById(id);
      if (txtname == null) {
        break missingId;
      }

      id = R.id.txtnotif1;
      TextView txtnotif1 = rootView.findViewById(id);
      if (txtnotif1 == null) {
        break missingId;
      }

      id = R.id.txtsh;
      TextView txtsh = rootView.findViewById(id);
      if (txtsh == null) {
        break missingId;
      }

      id = R.id.txtup;
      TextView txtup = rootView.findViewById(id);
      if (txtup == null) {
        break missingId;
      }

      // The last of the 83 lookups. Reaching the return below means every required view was found
      // and none is null.
      id = R.id.up;
      CardView up = rootView.findViewById(id);
      if (up == null) {
        break missingId;
      }

      // The only construction path. The cast of rootView is unchecked until now, so a
      // non-ConstraintLayout root fails here with ClassCastException. The argument list must
      // follow the constructor's parameter order exactly.
      return new ActivityMainBinding((ConstraintLayout) rootView, accont, address, btnCall, btnChat,
          btnFavorite, btnGems, btnLogin, btnLogout, btnMadarek, btnMyOrdersByAndroidId,
          btnMyorders, btnOffers, btnShop, btnWallet, chngView, collapsingToolbar, crdbanner,
          editProfile, floatingActionButton, gotoshoplist, imgBanner, imgclosenotif, imgcloseup,
          imggems, imgprof, imgstars, khatCat, lastorder, lastvisit, layGems, layMain,
          layMaincateone, layNotif, layNotlogin, layPp, layProfile, layShops, laySorting, layVitrin,
          laygemcounter, layinfo, laysort, laystartcounter, lineChat, lineGems, lineMadarek,
          lineOffers, lineShop, lineWallet, linearLayout2, linearLayoutg2, mainnavigation, mobile,
          mykhat, phone, pullToRefresh, pullToRefreshcat, pullToRefreshprof, recyclerAlbumnedh,
          recyclerBanner, recyclerBySells, recyclerCategoryOne, recyclerCats, recyclerCatsTwo,
          recyclerFeeds, recyclerNotif, recyclerSlider, recyclerStores, recyclerVitrin, scroll1,
          shoplist, showOnMap, spinnerCat1, starsInfo, state, toolbar, txtStoresTitle, txtcall,
          txtname, txtnotif1, txtsh, txtup, up);
    }
    // Turns the failing numeric id back into its full resource name, in the form
    // "ir.rallevan.amatisco:id/accont". This makes the error name the view rather than show
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, so id names the first view that was not found. The exception
    // type is NullPointerException, and callers that catch failures from binding must catch that
    // type, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
