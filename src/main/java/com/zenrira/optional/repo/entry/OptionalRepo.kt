package com.zenrira.optional.repo.entry

import com.zenrira.optional.repo.placeholder.OptionalAssetRepo

/**
 * The watchlist repository under the name the view models use.
 */
typealias OptionalRepo = OptionalAssetRepo
