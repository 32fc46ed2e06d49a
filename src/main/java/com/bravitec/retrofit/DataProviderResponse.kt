package com.bravitec.retrofit

import com.bravitec.model.ServiceResponse

/**
 * Receives the result of every NetworkProviderRx call.
 */
abstract class DataProviderResponse {
    abstract fun onDataProviderResult(serviceResponse: ServiceResponse)
}
