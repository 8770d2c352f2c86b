package com.pritania.super_doubling

class VideoConfigBean {
    /**
     * When true, only an install of the advertised app's own package counts for the super task.
     */
    var superCheck: Boolean = false
}
