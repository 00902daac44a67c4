/*
 * Empty non-data class with no fields, so instances compare by identity.
 */
package com.mellera.core.data.remote.model.body

class ServiceListBody
