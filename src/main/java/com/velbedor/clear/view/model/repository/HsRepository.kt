/*
 * Holds a DataSource and offers no calls of its own.
 */
package com.velbedor.clear.view.model.repository

import com.velbedor.clear.view.model.repository.datasource.DataSource

class HsRepository(private val dataSource: DataSource)
