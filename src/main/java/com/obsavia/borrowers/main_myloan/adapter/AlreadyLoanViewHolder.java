/*
 * Caches the row views of an already-loan item, so recycled rows are filled without repeated
 * findViewById calls.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.widget.Button;
import android.widget.TextView;

class AlreadyLoanViewHolder {
        TextView tcapiView;
        TextView amtView;
        TextView goodsnoView;
        TextView goodsnameView;
        TextView begindateView;
        TextView enddateView;
        TextView repayingView;
        TextView overView;
        Button bargainDetailButton;
    }
