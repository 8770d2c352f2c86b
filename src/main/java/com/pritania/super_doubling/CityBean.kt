package com.pritania.super_doubling

/**
 * Located city; longitude comes before latitude.
 */
class CityBean(
    var province: String?,
    var city: String?,
    var longitude: Double,
    var latitude: Double
)
