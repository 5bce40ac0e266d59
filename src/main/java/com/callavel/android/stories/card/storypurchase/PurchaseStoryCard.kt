/*
 * Card subclass that only fixes its type to storyPurchaseCard when it is constructed.
 */
package com.callavel.android.stories.card.storypurchase

import com.callavel.android.stories.card.Card
import com.callavel.android.stories.card.CardTypeEnum

class PurchaseStoryCard : Card() {
    init {
        type = CardTypeEnum.storyPurchaseCard
    }
}
