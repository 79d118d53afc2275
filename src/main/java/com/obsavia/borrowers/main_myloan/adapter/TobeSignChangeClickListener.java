/*
 * Forwards a tap on a row's change button to the adapter's listener as onSignAction with code 2
 * and that row's bean; it does nothing when no listener is set.
 */
package com.obsavia.borrowers.main_myloan.adapter;

import android.view.View;

import com.obsavia.borrowers.main_myloan.bean.TobeSignBean;

class TobeSignChangeClickListener implements View.OnClickListener {
        private final TobeSignBean bean;
        final TobeSignAdapter adapter;

        TobeSignChangeClickListener(TobeSignAdapter adapter, TobeSignBean bean) {
            this.adapter = adapter;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onSignAction(bean, 2);
            }
        }
    }
