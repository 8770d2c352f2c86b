package com.pritania.core.challenge

import android.content.Context
import com.pritania.core.challenge.getLostInfo as lostInfoOf
import com.pritania.core.challenge.getPkReward as pkRewardOf
import com.pritania.core.challenge.getSearchPk as searchPkOf
import com.pritania.core.challenge.getThirdAccountInfo as thirdAccountInfoOf
import com.pritania.core.challenge.login as loginOf
import com.pritania.core.challenge.migrateAccount as migrateAccountOf
import com.pritania.plugs.login.ThreePlatformUserInfoEntity

/**
 * The view model's members have the same names as the extension functions in the
 * ChallengeViewModel* files and would shadow them, so the members reach them through these
 * top-level functions and the aliased imports above.
 */
suspend fun runSearchPk(id: Int, model: ChallengeViewModel) = model.searchPkOf(id)

suspend fun runGetPkReward(id: Int, model: ChallengeViewModel) = model.pkRewardOf(id)

suspend fun runGetThirdAccountInfo(entity: ThreePlatformUserInfoEntity, model: ChallengeViewModel) =
    model.thirdAccountInfoOf(entity)

fun runMigrateAccount(entity: ThreePlatformUserInfoEntity, model: ChallengeViewModel) =
    model.migrateAccountOf(entity)

suspend fun runGetLostInfo(context: Context, model: ChallengeViewModel) = model.lostInfoOf(context)

fun runLogin(entity: ThreePlatformUserInfoEntity, context: Context, model: ChallengeViewModel) =
    model.loginOf(entity, context)
