// Stand-in for com.yuyakaido.android.cardstackview.CardStackListener (CardStackView library, not
// served here): what happens to the top card.
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {

    /** The top card is being dragged; ratio runs from 0 to 1 (the swipe threshold lies in between). */
    void onCardDragging(Direction direction, float ratio);

    /** The top card left the stack. */
    void onCardSwiped(Direction direction);

    void onCardRewound();

    /** A drag ended below the threshold; the card went back. */
    void onCardCanceled();

    /** The card at position became the top card. */
    void onCardAppeared(View view, int position);

    /** The card at position is leaving the stack. */
    void onCardDisappeared(View view, int position);
}
