// Stand-in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator library, not
// served here): what a MagicIndicator hands the pager's events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called when the navigator is set on a MagicIndicator; builds its views.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /**
     * Rebuilds the views from the adapter.
     */
    void notifyDataSetChanged();
}
