// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
// (MagicIndicator library, not served here): a title that reports the bounds of its content (its
// text) relative to itself, so indicators can wrap the text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
