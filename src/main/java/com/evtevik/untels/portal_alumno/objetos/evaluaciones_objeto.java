/*
 * Holds one evaluation entry of a course, built once from the server reply and then read only
 * through getters. Nothing is converted or checked, so any number stays in the text form the reply
 * gave.
 */
package com.evtevik.untels.portal_alumno.objetos;

/**
 * One grade of a course. peso and nota stay text; cursos builds the weight formula from peso and descripcion.
 */
public class evaluaciones_objeto {
    private String nom;
    private String descripcion;
    private String idTipNota;
    private String peso;
    private String idalumnoCursoHorario;
    private String nota;
    private String estado;
    private String promedio;

    /**
     * The eight String arguments must follow the declaration order, because the compiler cannot
     * catch swapped ones. Per ListasTest, a grade the server leaves null arrives here as an empty
     * nota, not null.
     */
    public evaluaciones_objeto(String nom, String descripcion, String idTipNota, String peso, String idalumnoCursoHorario, String nota, String estado, String promedio) {
        this.nom = nom;
        this.descripcion = descripcion;
        this.idTipNota = idTipNota;
        this.peso = peso;
        this.idalumnoCursoHorario = idalumnoCursoHorario;
        this.nota = nota;
        this.estado = estado;
        this.promedio = promedio;
    }

    public String getNom() {
        return nom;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getIdTipNota() {
        return idTipNota;
    }

    public String getPeso() {
        return peso;
    }

    public String getIdalumnoCursoHorario() {
        return idalumnoCursoHorario;
    }

    public String getNota() {
        return nota;
    }

    public String getEstado() {
        return estado;
    }

    public String getPromedio() {
        return promedio;
    }
}
