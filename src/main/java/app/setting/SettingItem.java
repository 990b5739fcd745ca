/*
 * Holds the data for one row of a settings list: a category, a numeric view type that picks how
 * the row is drawn, its display texts, a checked flag, a background resource and a divider flag.
 * The no-argument constructor sets every text to an empty string and leaves the row enabled, so a
 * fresh item has no null texts. The type field stays null until setType is called. Each isX/getX
 * pair reads the same field.
 */
package app.setting;

public class SettingItem {
   private ItemType type;
   /**
    * Compared against the adapter's view-type constants; the default 0 gives a plain row with no
    * button area.
    */
   private int viewType;
   private String title;
   private String subtitle;
   private boolean checked;
   private boolean enabled;
   /**
    * A value of 0 means no background, and the adapter then clears any background a reused row
    * had.
    */
   private int backgroundRes;
   private boolean dividerVisible;
   /**
    * Shown by the adapter in the value text of value rows and in the remove-ad banner.
    */
   private String value;
   private boolean hidden;

   public SettingItem() {
      viewType = 0;
      title = "";
      subtitle = "";
      checked = false;
      enabled = true;
      backgroundRes = 0;
      dividerVisible = false;
      value = "";
      hidden = false;
   }

   public void setType(ItemType type) {
      this.type = type;
   }

   public void setViewType(int viewType) {
      this.viewType = viewType;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }

   public void setChecked(boolean checked) {
      this.checked = checked;
   }

   public void setBackgroundRes(int backgroundRes) {
      this.backgroundRes = backgroundRes;
   }

   public void setDividerVisible(boolean visible) {
      dividerVisible = visible;
   }

   public ItemType getType() {
      return type;
   }

   public int getViewType() {
      return viewType;
   }

   public String getTitle() {
      return title;
   }

   public String getValue() {
      return value;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public boolean isChecked() {
      return checked;
   }

   public boolean getChecked() {
      return checked;
   }

   public boolean isEnabled() {
      return enabled;
   }

   public String getSubtitle() {
      return subtitle;
   }

   public int getBackgroundRes() {
      return backgroundRes;
   }

   public boolean isDividerVisible() {
      return dividerVisible;
   }

   public boolean getDividerVisible() {
      return dividerVisible;
   }

   enum ItemType {
      RemoveAd,

      GeneralSetting,

      Beep,AutoCopy, SearchEngine, DarkMode, Language,

      FAQ, RateUs, Feedback,  Privacy, Version
   }
}
