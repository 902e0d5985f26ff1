/*
 * Groups generic use-case contracts by how many criteria their load takes, from none to three. It
 * also has load-and-save pairs that work either alone or under a string key.
 */
package com.landano.clock2go2020.base

interface UseCase {
    interface LoaderUseCase<R> {
        fun load(): R
    }

    interface LoaderWithCriteriaUseCase<T, D> {
        fun load(request: T): D
    }

    interface LoaderWith2CriteriasUseCase<T, R, D> {
        fun load(first: T, second: R): D
    }

    interface LoaderWith3CriteriasUseCase<T, R, S, D> {
        fun load(first: T, second: R, third: S): D
    }

    interface LoadAndSaveWithKeyUseCase<T> {
        fun load(key: String): T
        fun save(data: T, key: String)
    }

    interface LoadAndSaveUseCase<T> {
        fun load(): T
        fun save(data: T)
    }
}
