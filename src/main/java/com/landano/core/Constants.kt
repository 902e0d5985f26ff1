/*
 * Base URLs for the backend API: production, test, and test exit endpoint.
 */
package com.landano.core

object Constants {
    const val API_PROD_BASE_URL = "https://backend.example/app2020/v3/"
    const val API_TEST_BASE_URL = "https://backend.example/app2020/v3/"
    const val API_TEST_EXIT_BASE_URL = "https://backend.example/app2020/exit/"
}
