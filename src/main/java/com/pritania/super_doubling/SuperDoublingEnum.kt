package com.pritania.super_doubling

/**
 * Which flow opened the super reward dialog. WITHDRAW pays its listener as soon as the second step
 * is reached; TASK waits for the whole trial.
 */
enum class SuperDoublingEnum {
    TASK,
    WITHDRAW
}
