/*
 * File name that the file-based layer both reads from and writes to.
 */
package io.wondrous.sns.data.economy.purchases

const val STORAGE_FILE = "sns_purchase_infos"
