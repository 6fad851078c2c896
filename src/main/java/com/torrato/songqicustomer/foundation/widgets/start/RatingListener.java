/*
 * Callback that receives the ProperRatingBar whose rating the user picked.
 */
package com.torrato.songqicustomer.foundation.widgets.start;

public interface RatingListener {

    void onRatePicked(ProperRatingBar ratingBar);

}
