/*
 * Caches the six text views of a payment row, so a recycled row is filled without findViewById.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.widget.TextView;

class TobePayViewHolder {
        TextView goodsnoView;
        TextView goodsnameView;
        TextView tcapiView;
        TextView ttermView;
        TextView verifycodeView;
        TextView verifycodevalidView;
    }
