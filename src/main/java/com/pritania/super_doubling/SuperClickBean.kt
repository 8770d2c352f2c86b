package com.pritania.super_doubling

/**
 * Body of the addClick report; nothing in it is read.
 */
class SuperClickBean
