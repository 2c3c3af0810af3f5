/*
 * Shows its caller's "title" extra through TitledActivity and adds nothing else.
 */
package com.quasarix.otoreport;

public class TransferSaldoActivity extends TitledActivity {
}
