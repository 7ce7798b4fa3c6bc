/*
 * Holds one course row as eleven String fields, filled all at once by the single constructor and
 * then read or replaced one at a time through getter and setter pairs. Nothing is parsed, checked
 * or derived: each accessor returns or overwrites exactly one field, so null and empty values pass
 * through unchanged.
 */
package com.evtevik.untels.portal_alumno.objetos;

public class cursos_objeto {
    private String idCurso;
    private String codCurso;
    private String nomCurso;
    /**
     * creditos is kept as text, so any arithmetic on it requires the caller to parse it first and
     * handle null or non-numeric input.
     */
    private String creditos;
    private String nomSeccion;
    private String grupo;
    private String idGrupoCurso;
    private String comentario;
    private String imagen;
    /**
     * horarios is one String with no structure imposed here; its layout is whatever the caller
     * passed to the constructor or setter.
     */
    private String horarios;
    private String nomDocente;

    /**
     * Arguments are stored strictly by position and all share the type String, so a swapped pair
     * still compiles; for example the tenth argument becomes horarios and the eleventh nomDocente.
     * There is no no-argument constructor, so every instance needs all eleven values, though null
     * is accepted for any of them.
     */
    public cursos_objeto(String idCurso, String codCurso, String nomCurso, String creditos, String nomSeccion, String grupo, String idGrupoCurso, String comentario, String imagen,String horarios, String nomDocente) {
        this.idCurso = idCurso;
        this.codCurso = codCurso;
        this.nomCurso = nomCurso;
        this.creditos = creditos;
        this.nomSeccion = nomSeccion;
        this.grupo = grupo;
        this.idGrupoCurso = idGrupoCurso;
        this.comentario = comentario;
        this.imagen = imagen;
        this.horarios = horarios;
        this.nomDocente = nomDocente;
    }

    public String getIdCurso() {
        return idCurso;
    }

    public void setIdCurso(String idCurso) {
        this.idCurso = idCurso;
    }

    public String getCodCurso() {
        return codCurso;
    }

    public void setCodCurso(String codCurso) {
        this.codCurso = codCurso;
    }

    public String getNomCurso() {
        return nomCurso;
    }

    public void setNomCurso(String nomCurso) {
        this.nomCurso = nomCurso;
    }

    public String getCreditos() {
        return creditos;
    }

    public void setCreditos(String creditos) {
        this.creditos = creditos;
    }

    public String getNomSeccion() {
        return nomSeccion;
    }

    public void setNomSeccion(String nomSeccion) {
        this.nomSeccion = nomSeccion;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getIdGrupoCurso() {
        return idGrupoCurso;
    }

    public void setIdGrupoCurso(String idGrupoCurso) {
        this.idGrupoCurso = idGrupoCurso;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getHorarios() {
        return horarios;
    }

    public void setHorarios(String horarios) {
        this.horarios = horarios;
    }

    public String getNomDocente() {
        return nomDocente;
    }

    public void setNomDocente(String nomDocente) {
        this.nomDocente = nomDocente;
    }
}
