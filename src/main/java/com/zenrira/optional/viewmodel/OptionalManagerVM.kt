/*
 * Keeps a cached snapshot of asset groups and their assets, and pushes the results of group and
 * asset edits to observers through LiveData. loadGroups builds the snapshot from the repository
 * into an OptionalDataWrapper. The add and remove methods read that snapshot and change its asset
 * lists in place after the repository reports success, so they depend on loadGroups having
 * delivered a success value first. Each operation reports through its own LiveData, whose payload
 * carries the positions and counts the screen needs to refresh part of its list.
 */
package com.zenrira.optional.viewmodel

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.support.v4.util.LongSparseArray
import com.zenrira.appframework.base.FwViewModel
import com.zenrira.basemodule.error.AppException
import com.zenrira.basemodule.error.ErrorProcessor
import com.zenrira.basemodule.helper.LiveDataWrapper
import com.zenrira.basemodule.subscriber.AppSubscriber
import com.zenrira.log.LogProxy
import com.zenrira.optional.repo.bean.OptionalGroup
import com.zenrira.optional.repo.bean.OptionalManagerAssetInfo
import com.zenrira.optional.repo.entry.OptionalRepo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OptionalManagerVM : FwViewModel() {
    /**
     * Created on first use; every repository call in this class goes through this one instance.
     */
    private val mOptionalRepo: OptionalRepo by lazy {
        OptionalRepo()
    }
    /**
     * Holds the snapshot that the other methods read and mutate; its success value is null until
     * loadGroups succeeds, and only a later loadGroups replaces it.
     */
    val liveDataOptionalData: LiveDataWrapper<OptionalDataWrapper> by lazy {
        LiveDataWrapper<OptionalDataWrapper>()
    }

    val liveDataAddGroup: LiveDataWrapper<OptionalGroup<Any>> by lazy {
        LiveDataWrapper<OptionalGroup<Any>>()
    }

    val liveDataAddToOtherGroup: MutableLiveData<AddToOtherGroup> by lazy {
        MutableLiveData<AddToOtherGroup>()
    }

    val liveDataUpdateGroup: MutableLiveData<UpdateGroupWrapper> by lazy {
        MutableLiveData<UpdateGroupWrapper>()
    }

    val liveDataRemoveOptional: MutableLiveData<RemoveOptionalWrapper> by lazy {
        MutableLiveData<RemoveOptionalWrapper>()
    }

    /**
     * Set inside loadGroups to the id of the last group whose groupType is 1; it is written from
     * the map step on the io thread and stays -1 if no such group arrives.
     */
    var selectedGroupId: Long = -1

    /**
     * Fetches the groups with their assets, reshapes them off the main thread and posts the
     * result. selectedId decides which group is marked selected, and selectedGroup in the result
     * is that group's list index, or -1 when no id matches. Errors that are not AppException are
     * only logged, so the error LiveData is not set for them.
     */
    @SuppressLint("CheckResult")
    fun loadGroups(groupId: String = "", selectedId: Long = -1) {
        mOptionalRepo.fetchManagedGroupAssets(groupId, lifecycleOwner)
                .subscribeOn(Schedulers.io())
                .map { originData ->
                    val originSize = originData.size
                    // Both containers are sized to the group count; stockData is keyed by group
                    // id, so lookups by id need no scan of groupData.
                    val groupData = ArrayList<OptionalGroup<Any>>(originSize)
                    val stockData = LongSparseArray<ArrayList<OptionalManagerAssetInfo>>(originSize)
                    var selectedGroup = -1
                    for ((index, e) in originData.withIndex()) {
                        // This shadows the groupId parameter; from here on the loop uses the
                        // current group's id.
                        val groupId = e.groupId
                        val type = e.groupType
                        if (1 == type) {
                            selectedGroupId = groupId
                        }
                        val assets = e.assetInfos
                        // When several groups match, the last matching index wins.
                        val selected = selectedId == e.groupId
                        if (selected) {
                            selectedGroup = index
                        }
                        // assetIsChange starts true for every group, and the count falls back to 0
                        // when the group has no asset list.
                        groupData.add(OptionalGroup(
                                groupId,
                                e.groupName,
                                e.systemFlag,
                                e.groupType,
                                e.hideFlag,
                                selected,
                                assets?.size ?: 0,
                                assetIsChange = true
                        ))
                        // A null asset list still gets an empty list with room for 10, so lookups
                        // by this group id return a list rather than null and additions can go
                        // straight into it.
                        val assetList = ArrayList<OptionalManagerAssetInfo>(assets?.size
                                ?: 10)
                        assets?.let {
                            assetList.addAll(it)
                        }
                        stockData.put(groupId, assetList)
                    }
                    return@map OptionalDataWrapper(groupData, stockData, selectedGroup)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ asset ->
                    liveDataOptionalData.success.value = asset
                }, { error ->
                    if (error is AppException) {
                        // Only AppException errors reach observers and the shared error processor.
                        liveDataOptionalData.error.value = error
                        ErrorProcessor.processError(context, error)
                    } else {
                        LogProxy.instant().error(error.message)
                    }
                })
    }

    /**
     * Creates a group named groupName and posts the new group; on failure the error value is set
     * before the base subscriber's handling runs.
     */
    fun addGroup(groupName: String) {
        mOptionalRepo.createGroup(groupName, lifecycleOwner)
                .subscribe(object : AppSubscriber<OptionalGroup<Any>>(context, view) {
                    override fun onNext(t: OptionalGroup<Any>) {
                        liveDataAddGroup.success.value = t
                    }

                    override fun handleError(appException: AppException): Boolean {
                        liveDataAddGroup.error.value = appException
                        return super.handleError(appException)
                    }
                })
    }

    /**
     * Asks the repository to add assetIds to toGroupId, then mirrors the change in the cache by
     * copying matching assets from fromGroupId's list into toGroupId's list. Copies are inserted
     * at index 0 one by one, so their order is reversed: A then B in the source end up as B, A at
     * the top of the target. The posted result holds the target's index in groupData and the
     * number inserted, or -1 and 0 when the repository returns false.
     */
    fun addAssetsToGroup(fromGroupId: Long, toGroupId: Long, addType: String, assetIds: Set<String>) {
        val idList = ArrayList<String>(assetIds.size).apply {
            addAll(assetIds)
        }
        mOptionalRepo.addAssets(idList, addType, toGroupId, lifecycleOwner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    var toGroupPosition = -1
                    var addCount = 0
                    if (it) {
                        // The cached lists are read and changed in place on the main thread.
                        // Observers see the additions through the same list objects.
                        val originData = liveDataOptionalData.success.value?.stockData?.get(toGroupId)
                        val selectedData = liveDataOptionalData.success.value?.stockData?.get(fromGroupId)
                        // If either group has no cached list, nothing is copied, but
                        // toGroupPosition is still looked up below.
                        originData?.let { origin ->
                            selectedData?.let { selectedData ->
                                selectedData.forEach {
                                    if (assetIds.contains(it.assetId)) {
                                        val deepCopy = it.copy()
                                        // A copy equal to an entry already in the target is
                                        // skipped and not counted.
                                        if (!origin.contains(deepCopy)) {
                                            // Copies reach the target unselected, so selection in
                                            // the source group does not carry over.
                                            deepCopy.isSelected = false
                                            origin.add(0, deepCopy)
                                            addCount++
                                        }
                                    }
                                }
                            }
                        }
                        // The last group whose id equals toGroupId gives the position.
                        liveDataOptionalData.success.value?.let { optionalManagerVM ->
                            optionalManagerVM.groupData.forEachIndexed { index, group ->
                                if (group.groupId == toGroupId) {
                                    toGroupPosition = index
                                }
                            }
                        }
                    }
                    return@map AddToOtherGroup(toGroupPosition, addCount)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AppSubscriber<AddToOtherGroup>(context, view) {
                    override fun onNext(t: AddToOtherGroup) {
                        liveDataAddToOtherGroup.value = t
                    }

                })
    }

    /**
     * Sends a group update for the ids in groupId. Only when the repository returns true does it
     * post position, name, hide and flag back exactly as given, defaults included. The loading
     * view goes to the subscriber only when showLoading is true.
     */
    fun addOptionalGroup(groupId: List<Long>, position: Int = -1, hide: Int = -1, name: String = "", flag: Int, showLoading: Boolean = false) {
        mOptionalRepo.updateGroup(groupId, hide, name, flag).subscribe(object : AppSubscriber<Boolean>(context, if (showLoading) view else null) {
            override fun onNext(value: Boolean) {
                if (value) {
                    liveDataUpdateGroup.value = UpdateGroupWrapper(position, name, hide, flag)
                }
            }
        })
    }

    /**
     * Sends the ids of assetInfo, in list order, with the REPLACE add type for toGroupId on the io
     * thread; the result is not used and the cached snapshot is not touched.
     */
    fun replaceAssets(assetInfo: List<OptionalManagerAssetInfo>, toGroupId: Long) {
        return Observable.just(assetInfo)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    val idList = ArrayList<String>(it.size)
                    it.forEach {
                        idList.add(it.assetId)
                    }
                    mOptionalRepo.addAssets(idList, "REPLACE", toGroupId)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AppSubscriber<Any>(context) {
                    override fun onNext(t: Any) {

                    }

                })
    }

    /**
     * Removes assetIds from fromGroupId through the repository, then adjusts the cache by type and
     * picks the assets to return. Type 2 first adds every id in fromGroupId's cached list to
     * assetIds, which is why the set is mutable, then strips those ids from all other groups. Type
     * 4 strips only the given ids from other groups and returns those found in the type-1 group.
     * Type 3 returns fromGroupId's selected assets. Types 1, 2 and any other type return an empty
     * list.
     */
    fun changeAssetsInGroup(assetIds: LinkedHashSet<String>, type: Int, fromGroupId: Long, positionOfOriGroup: Int) {

        // just("") only starts the chain; the id list is built inside flatMap when the chain is
        // subscribed.
        Observable.just("").flatMap {
            val idList = ArrayList<String>(assetIds.size).apply {
                addAll(assetIds)
            }
            return@flatMap mOptionalRepo.removeAssets(idList, type, fromGroupId, lifecycleOwner)
                    .map {
                        // The snapshot is read when the repository result arrives, not when this
                        // method is called.
                        val originData = liveDataOptionalData.success.value
                        val stockData = originData?.stockData
                        val groupData = originData?.groupData
                        var backAssets: ArrayList<OptionalManagerAssetInfo>? = null
                        if (1 == type || 2 == type) {
                            val originAsset = stockData?.get(fromGroupId)
                            // Adding to assetIds widens the removal to the whole source group
                            // before collectAssets runs; with no cached data, this step and
                            // collectAssets are skipped.
                            if (2 == type && stockData != null) {
                                originAsset?.forEach {
                                    assetIds.add(it.assetId)
                                }
                            }
                            if (2 == type && stockData != null && groupData != null) {
                                collectAssets(fromGroupId, stockData, assetIds, groupData)
                            }

                        } else if (4 == type || 3 == type && stockData != null) {
                            if (4 == type && stockData != null && groupData != null) {
                                backAssets = collectAssets(fromGroupId, stockData, assetIds, groupData)
                            } else {
                                val selectedAssets = ArrayList<OptionalManagerAssetInfo>(assetIds.size)
                                stockData?.get(fromGroupId)?.forEach {
                                    if (it.isSelected) {
                                        selectedAssets.add(it)
                                    }
                                }
                                backAssets = selectedAssets
                            }
                        }
                        // delData is never null; a null backAssets becomes an empty list.
                        return@map RemoveOptionalWrapper(fromGroupId, positionOfOriGroup, type, backAssets
                                ?: ArrayList())
                    }
        }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AppSubscriber<RemoveOptionalWrapper>(context, view) {
            override fun onNext(t: RemoveOptionalWrapper) {
                liveDataRemoveOptional.value = t
            }
        })

    }


    // Removes the matching assets from every group except fromGroupId and returns those found in the first type-1 group.
    private fun collectAssets(fromGroupId: Long, stockData: LongSparseArray<ArrayList<OptionalManagerAssetInfo>>, assetIds: Set<String>, groupData: ArrayList<OptionalGroup<Any>>): ArrayList<OptionalManagerAssetInfo> {
        val backAssets = ArrayList<OptionalManagerAssetInfo>(assetIds.size)
        groupData.forEach { group ->
            val toGroupId = group.groupId
            stockData.get(toGroupId)?.let { assets ->
                val isEmpty = backAssets.isEmpty()
                // Only the first type-1 group that holds a match fills backAssets. A type-1 group
                // with no matches leaves the next type-1 group eligible.
                val systemDefaultGroup = isEmpty && 1 == group.groupType
                // Matches are gathered first and removed after the loop, since removing from
                // assets while forEach walks it would throw.
                val number = ArrayList<OptionalManagerAssetInfo>()
                assets.forEach {
                    if (assetIds.contains(it.assetId)) {

                        number.add(it)
                        if (systemDefaultGroup) {
                            backAssets.add(it)
                        }
                    }
                }
                // The source group keeps its assets here. With group 10 of type 1 holding A and B,
                // group 20 holding A, assetIds {A} and fromGroupId 20, A is removed from group 10
                // only and [A] is returned.
                val sameGroup = fromGroupId == toGroupId
                if (!sameGroup && number.isNotEmpty()) {
                    assets.removeAll(number)

                }
                // Every group with a cached list is flagged as changed, whether or not anything
                // was removed.
                group.assetIsChange = true
            }
        }
        return backAssets
    }

    /**
     * Returns the cached list itself, so changes made through it show in the snapshot; null before
     * loadGroups succeeds or for an unknown id.
     */
    fun getAssetsOfGroup(groupId: Long): ArrayList<OptionalManagerAssetInfo>? = liveDataOptionalData.success.value?.stockData?.get(groupId)

    /**
     * toGroupPosition is -1 when the target is not in groupData or the add failed.
     */
    data class AddToOtherGroup(val toGroupPosition: Int, val toGroupCount: Int)

    data class RemoveOptionalWrapper(val groupId: Long, val groupPosition: Int, val delType: Int, val delData: ArrayList<OptionalManagerAssetInfo>)
    /**
     * selectedGroup is an index into groupData, while stockData is keyed by group id.
     */
    data class OptionalDataWrapper(var groupData: ArrayList<OptionalGroup<Any>>, val stockData: LongSparseArray<ArrayList<OptionalManagerAssetInfo>>, val selectedGroup: Int)
    data class UpdateGroupWrapper(val position: Int, val groupName: String, val hide: Int, val flag: Int)
}
